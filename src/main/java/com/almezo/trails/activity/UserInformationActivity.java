/*
 * Shows the user information fragment under a toolbar. Callers can push further fragments over it,
 * and Back returns to the information fragment.
 */
package com.almezo.trails.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.almezo.trails.R;
import com.almezo.trails.fragment.UserInformationFragment;

public class UserInformationActivity extends ToolBarActivity {

    private UserInformationFragment infoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // infoFragment is still null on every create, so this always replaces the container with a
        // new information fragment.
        showFragment(infoFragment);
    }

    public void showFragment(Fragment fragment) {
        if (null == fragment) {
            infoFragment = UserInformationFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, infoFragment)
                    .commit();
        } else {
            // A non-null fragment hides the information fragment and is added with a back stack
            // entry, so Back removes it and shows the information fragment again.
            getSupportFragmentManager().beginTransaction()
                    .hide(infoFragment)
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

}
