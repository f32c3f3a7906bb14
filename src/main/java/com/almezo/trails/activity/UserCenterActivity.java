/*
 * Shows the user center in a layout without a toolbar. A fragment is built from the launching
 * intent's parameters and pointed at the user API.
 */
package com.almezo.trails.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.R;
import com.almezo.trails.fragment.UserCenterFragment;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.utils.UriHelper;

public class UserCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_without_toolbar);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // The fragment is added only when the container is empty. A fragment restored after
        // recreation is kept and keeps its original arguments.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    protected Fragment createFragment() {
        Bundle bundle = UriHelper.parseIntentParams(getIntent());
        bundle.putSerializable("api_url", ApiType.USER);
        return UserCenterFragment.newInstance(bundle);
    }
}
