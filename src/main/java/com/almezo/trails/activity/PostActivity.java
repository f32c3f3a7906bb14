/*
 * Full-screen post viewer built on a layout without a toolbar. It hosts a PostFragment that
 * receives the intent parameters plus the POST endpoint type. In landscape, back returns to
 * portrait instead of leaving the screen, and activity results are forwarded to the social SDK's
 * sign-on handler.
 */
package com.almezo.trails.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.R;
import com.almezo.trails.fragment.PostFragment;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.utils.ScreenUtils;
import com.almezo.trails.utils.UriHelper;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

public class PostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_without_toolbar);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // A fragment restored after recreation is reused, and a new one is added only on the first
        // creation.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    protected Fragment createFragment() {
        Bundle bundle = UriHelper.parseIntentParams(getIntent());
        bundle.putSerializable("api_url", ApiType.POST);
        return PostFragment.newInstance(bundle);
    }

    @Override
    public void onBackPressed() {
        int screenOrientation = ScreenUtils.getScreenOrientation(this);

        // if landscape
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            // Forcing portrait and returning consumes the press, so a second back press in
            // portrait is needed to leave. The requested orientation stays portrait afterwards.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes that have a registered sign-on handler are forwarded, and other
        // results are ignored.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler
                (requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
