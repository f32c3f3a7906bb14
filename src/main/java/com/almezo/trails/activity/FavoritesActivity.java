/*
 * Hosts a FavoritesFragment under a fixed "favorites" toolbar title. The fragment gets the intent
 * parameters plus the FAVORITES endpoint type.
 */
package com.almezo.trails.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.R;
import com.almezo.trails.fragment.FavoritesFragment;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.utils.UriHelper;

public class FavoritesActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // The fragment is created only when none was restored, which avoids duplicates after
        // recreation.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.favorites));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    protected Fragment createFragment() {
        Bundle bundle = UriHelper.parseIntentParams(getIntent());
        // The FAVORITES type is added to the parsed intent parameters under "api_url" before they
        // are handed to the fragment.
        bundle.putSerializable("api_url", ApiType.FAVORITES);
        return FavoritesFragment.newInstance(bundle);
    }

}
