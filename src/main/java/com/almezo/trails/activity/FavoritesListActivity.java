/*
 * Shows a user's favorites in a generic ListFragment. It is driven by the intent parameters and
 * the USER_FAVORITES endpoint type, and the toolbar title is a fixed string resource.
 */
package com.almezo.trails.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.R;
import com.almezo.trails.fragment.ListFragment;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.utils.UriHelper;

public class FavoritesListActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // A restored fragment is reused, and a new one is added only on a first creation.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.favorite);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    protected Fragment createFragment() {
        Bundle bundle = UriHelper.parseIntentParams(getIntent());
        // This passes USER_FAVORITES, whereas FavoritesActivity passes FAVORITES to a different
        // fragment class.
        bundle.putSerializable("api_url", ApiType.USER_FAVORITES);
        return ListFragment.withArguments(bundle);
    }
}
