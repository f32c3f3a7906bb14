/*
 * Sets up the app-wide services once the process starts and exposes them through the static
 * getInstance. In onCreate it sets the debug flag, builds the RequestFactory, creates the
 * AccountManager and restores a saved login, then loads the icon font. The order matters:
 * restoring a login enqueues a request through getRequestFactory, so the factory must exist first.
 * getRequestManager hands other modules the same RequestFactory instance that getRequestFactory
 * returns.
 */
package com.almezo.trails;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.almezo.base.util.DebugConfig;
import com.almezo.mvp.BaseApplication;
import com.almezo.network.HttpRequestManager;
import com.almezo.network.RequestManagerProvider;
import com.almezo.trails.account.AccountManager;
import com.almezo.trails.model.response.OAuthResponse;
import com.almezo.trails.network.RequestFactory;
import com.almezo.trails.utils.PrefsHelper;

public class TrailsApplication extends BaseApplication implements RequestManagerProvider {

    private static TrailsApplication instance;

    @Override
    public HttpRequestManager getRequestManager() {
        // Both accessors share one RequestFactory, and it is null until onCreate has run
        // initRequestManager.
        return getRequestFactory();
    }

    public TrailsApplication() {
        // The instance is captured in the constructor, so getInstance() can be used before
        // onCreate runs, but the fields it exposes are still null until onCreate.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DebugConfig.setDebug(BuildConfig.DEBUG);

        // This must come before initAccount, because AccountManager.login reads
        // getRequestFactory() to enqueue its user request and would hit a null factory otherwise.
        initRequestManager();

        initAccount();

        initTypeface();
    }

    private void initAccount() {
        accountManager = new AccountManager();

        // AccountManager.setAccessToken writes the token under this same pair of keys, and logout
        // writes an empty string, so an empty value here means no saved session.
        String token = PrefsHelper.getStringPref("last_action", "last_token", "");
        if (!TextUtils.isEmpty(token)) {
            // Only the token is restored; the user itself is fetched again by login.
            OAuthResponse response = new OAuthResponse.Builder().access_token(token).build();

            // getInstance() is this object, and accountManager was assigned just above, so it is
            // non-null here.
            getInstance().getAccountManager().login(response);
        }
    }

    private void initTypeface() {
        typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
    }

    private RequestFactory requestManager;

    private AccountManager accountManager;

    private Typeface typeface;

    public AccountManager getAccountManager() {
        return accountManager;
    }

    public static TrailsApplication getInstance() {
        return instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public RequestFactory getRequestFactory() {
        return requestManager;
    }

    private void initRequestManager() {
        requestManager = new RequestFactory(this);
    }
}
