/*
 * Shows the settings fragment in a single-fragment layout with a titled toolbar, and lets callers
 * push other fragments over it on the back stack. Activity results are also passed to the social
 * SDK's SSO handler registered for their request code, so a single sign-on started from this
 * screen can complete.
 */
package com.almezo.trails.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.R;
import com.almezo.trails.fragment.SettingFragment;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

public class SettingActivity extends ToolBarActivity {

    public static String detailType = "detail_type";
    private FragmentManager fragmentManager;
    private SettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    private void initFragment() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.settings));
        }
        fragmentManager = getSupportFragmentManager();
        // settingFragment is always null here because each new activity instance starts without
        // one. The replace branch therefore runs and builds a fresh settings fragment.
        showFragment(settingFragment);
    }

    public void showFragment(Fragment fragment) {
        if (null == fragment) {
            settingFragment = SettingFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, settingFragment)
                    .commit();
        } else {
            // Keeps the settings fragment but hides it, then adds the new one with a back stack
            // entry. Back pops the entry, which removes the new fragment and shows settings again.
            fragmentManager.beginTransaction()
                    .hide(settingFragment)
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    protected Fragment createFragment() {
        return SettingFragment.newInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        // The result is forwarded only when a handler exists for this request code; any other
        // result is left alone after super.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
