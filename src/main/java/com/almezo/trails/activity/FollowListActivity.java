/*
 * Shows the list of users someone follows in a ListFragment. The title uses the "my follow" or
 * "user follow" wording depending on whether the intent's user id is the logged-in user, and it is
 * filled in with the intent's count.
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

public class FollowListActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // The fragment is added only when the container is empty, so a restored list is not
        // duplicated.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

        if (getSupportActionBar() != null) {
            // Unlike FansListActivity, this does not check getIntent() for null before parsing the
            // parameters.
            boolean self = TrailsApplication.getInstance().getAccountManager().isCurrentUser
                    (UriHelper.parseIntentParams(getIntent()).getString("id"));
            // extra_count is inserted as text and falls back to "0".
            getSupportActionBar().setTitle(String.format(getString(self ? R.string.my_follow : R
                    .string.user_follow), UriHelper.parseIntentParams(getIntent())
                    .getString("extra_count", "0")));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    protected Fragment createFragment() {
        Bundle bundle = UriHelper.parseIntentParams(getIntent());
        // USER_FOLLOW selects the endpoint, and the same bundle also passes the user id along.
        bundle.putSerializable("api_url", ApiType.USER_FOLLOW);
        return ListFragment.withArguments(bundle);
    }

}
