/*
 * Lists results for the tag given in the launching intent's parameters. It uses the search API and
 * titles the toolbar with the tag, or with an empty string if no tag is present.
 */
package com.almezo.trails.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.R;
import com.almezo.trails.fragment.ListFragment;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.utils.UriHelper;

public class TagSearchActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // A fragment already in the container after recreation is kept, so only a fresh start
        // builds one.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        } else if (getSupportActionBar() != null) {
            // A restored fragment skips createFragment, so the tag title is set here.
            getSupportActionBar().setTitle(UriHelper.parseIntentParams(getIntent()).getString("tag", ""));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_search;
    }

    protected Fragment createFragment() {
        Bundle bundle = UriHelper.parseIntentParams(getIntent());
        // The api_url argument tells ListFragment which endpoint to load. It sits next to the
        // intent parameters, such as tag.
        bundle.putSerializable("api_url", ApiType.SEARCH);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(bundle.getString("tag", ""));
        }
        return ListFragment.withArguments(bundle);
    }
}
