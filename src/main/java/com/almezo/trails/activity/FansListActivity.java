/*
 * Shows a user's fan list in a ListFragment and titles the toolbar with the fan count. The user id
 * and count come from the intent parameters parsed by UriHelper. The title uses the "my fans"
 * wording when that id belongs to the logged-in user and the other-user wording otherwise.
 */
package com.almezo.trails.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.fragment.ListFragment;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.utils.UriHelper;

public class FansListActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // After a configuration change the FragmentManager restores the old fragment, so a new one
        // is added only on a first launch and the list is not stacked twice.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

        if (getIntent() != null && getSupportActionBar() != null) {
            // isCurrentUser returns false when the id is missing or the user is not yet loaded,
            // and the title then falls back to the other-user wording.
            boolean self = TrailsApplication.getInstance().getAccountManager().isCurrentUser
                    (UriHelper.parseIntentParams(getIntent()).getString("id"));
            // The count is inserted as text and defaults to "0" when extra_count is absent.
            getSupportActionBar().setTitle(String.format(getString(self ? R.string.my_fans : R
                    .string.user_fans), UriHelper.parseIntentParams(getIntent())
                    .getString("extra_count", "0")));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    protected Fragment createFragment() {
        Bundle bundle = UriHelper.parseIntentParams(getIntent());
        // The endpoint type is added to the same bundle that carries the intent parameters, so the
        // fragment receives both the user id and the API to load.
        bundle.putSerializable("api_url", ApiType.USER_FANS);
        return ListFragment.withArguments(bundle);
    }
}
