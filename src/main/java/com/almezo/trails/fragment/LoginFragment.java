/*
 * Lets the user sign in with an account name and password or through a third-party platform, and
 * finishes the host activity once the server accepts the login. A text watcher on the password
 * field keeps the login button disabled until the trimmed password reaches MIN_PASSWORD_LENGTH
 * characters. Tapping login posts the credentials. Tapping a platform starts that platform's
 * authorization through ShareHelper; its result arrives as a FlagAndTarget event on EventBus,
 * which then posts the platform account to the server. Both requests report to this fragment's
 * onResponse and onErrorResponse, are tagged with the fragment and are cancelled in onDestroy.
 */
package com.almezo.trails.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.activity.RetrieveActivity;
import com.almezo.trails.dialog.LoadingDialog;
import com.almezo.trails.holder.FlagAndTarget;
import com.almezo.trails.model.response.OAuthResponse;
import com.almezo.trails.network.AuthorizedRequest;
import com.almezo.trails.utils.AccountInfo;
import com.almezo.trails.utils.NetworkChangeReceiver;
import com.almezo.trails.utils.ShareHelper;
import com.almezo.trails.utils.ToastHelper;
import com.almezo.trails.utils.UriHelper;
import com.almezo.trails.widget.StatefulButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class LoginFragment extends BaseFragment implements View.OnClickListener,
        Response.ErrorListener, Response.Listener<OAuthResponse> {
    /**
     * Compared against the trimmed length, so surrounding spaces do not count: "  abc12  " has
     * trimmed length 5 and keeps the button disabled.
     */
    static final int MIN_PASSWORD_LENGTH = 6;

    private EditText accountName, passwordInput;
    private Dialog loadingDialog;

    StatefulButton loginButton;
    boolean passwordLongEnough;

    /**
     * Created with each view and handed to ShareHelper, both for setup and for each platform
     * authorization.
     */
    private UMSocialService socialService;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginButton = (StatefulButton) view.findViewById(R.id.btn_login);
        TextView registerButton = (TextView) view.findViewById(R.id.register);
        TextView loginSina = (TextView) view.findViewById(R.id.account_sina);
        TextView loginQQ = (TextView) view.findViewById(R.id.account_qq);
        TextView loginWx = (TextView) view.findViewById(R.id.account_wx);
        TextView retrievePassword = (TextView) view.findViewById(R.id.retrieve_password);
        accountName = (EditText) view.findViewById(R.id.account_name);
        passwordInput = (EditText) view.findViewById(R.id.account_password);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginSina.setOnClickListener(this);
        loginQQ.setOnClickListener(this);
        loginWx.setOnClickListener(this);
        retrievePassword.setOnClickListener(this);
        // The social service is configured here, before any platform button can be tapped.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        ShareHelper.setupSocialSdk(socialService, getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupLoginForm();
        // Paired with the unregister in onDestroyView, so onEventMainThread only receives events
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    private void setupLoginForm() {
        // The form starts disabled because the password field is empty.
        loginButton.setEnabled(false);
        loginButton.setState(StatefulButton.STATE_DISABLE);
        passwordInput.addTextChangedListener(textWatcher);

        loadingDialog = new LoadingDialog(getActivity());
        passwordLongEnough = false;
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are required by the interface.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Returns early when the button's enabled flag already matches whether the password is
            // long enough, so the state flips only when the threshold is crossed. Example: typing
            // the sixth non-space character gives the comparison true == false, which is false, so
            // the button is toggled on.
            if (TextUtils.getTrimmedLength(s) >= MIN_PASSWORD_LENGTH == loginButton.isEnabled())
                return;
            loginButton.setEnabled(!loginButton.isEnabled());
            // After the toggle, an enabled button not yet in STATE_ENABLED is switched to it;
            // every other case sets STATE_DISABLE.
            if (loginButton.isEnabled() && loginButton.getState() != StatefulButton.STATE_ENABLED) {
                loginButton.setState(StatefulButton.STATE_ENABLED);
            } else {
                loginButton.setState(StatefulButton.STATE_DISABLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // A network type of 0 counts as offline: only a toast is shown and no request is
                // sent.
                int networkType = NetworkChangeReceiver.getNetworkType(TrailsApplication.getInstance());
                if (networkType == 0)
                    ToastHelper.showToast(R.string.no_network);
                else
                    performLogin();
                break;
            case R.id.register:
                // Registration opens through a path URI, and this login screen is closed.
                UriHelper.openUri(getActivity(), UriHelper.buildPathUri("/register"));
                getActivity().finish();
                break;
            case R.id.retrieve_password:
                getActivity().startActivity(new Intent(getActivity(), RetrieveActivity.class));
                break;
            case R.id.account_sina:
                ShareHelper.oauthVerify(SHARE_MEDIA.SINA, socialService, getActivity());
                break;
            case R.id.account_qq:
                ShareHelper.oauthVerify(SHARE_MEDIA.QQ, socialService, getActivity());
                break;
            case R.id.account_wx:
                ShareHelper.oauthVerify(SHARE_MEDIA.WEIXIN, socialService, getActivity());
                break;
        }
    }

    private void performLogin() {
        Map<String, String> params = new HashMap<>();
        // The client id goes into the URL query, while the credentials go into the POST body
        // through setParams.
        params.put("client_id", "YOUR_CLIENT_ID");

        String url = HttpRequestManager.buildUrl("https://api.service.example/accounts/login", params);
        AuthorizedRequest request = TrailsApplication.getInstance().getRequestFactory().createPostRequest(url, OAuthResponse.class, this, this);
        params = new HashMap<>();
        params.put("username", accountName.getText().toString());
        params.put("password", passwordInput.getText().toString());
        request.setParams(params);
        // The tag lets onDestroy cancel this request with cancelAll(this).
        request.setTag(this);
        request.enqueue();
    }

    /**
     * Takes the account data from a completed platform authorization and posts its provider, uid,
     * display name, token and token expiry. The refresh token is sent only when it is non-empty.
     */
    private void loginWithThirdParty(AccountInfo accountInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        String url = HttpRequestManager.buildUrl("https://api.service.example/1/api/account/oauth_login", params);
        AuthorizedRequest request = TrailsApplication.getInstance().getRequestFactory().createPostRequest(url, OAuthResponse.class, this, this);
        params = new HashMap<>();
        params.put("provider", accountInfo.getPlatform());
        params.put("uid", accountInfo.getUid());
        params.put("display_name", accountInfo.getScreenName());
        params.put("token", accountInfo.getAccessToken());
        params.put("token_expire", accountInfo.getExpiresIn());
        if (!TextUtils.isEmpty(accountInfo.getRefreshToken()))
            params.put("refresh_token", accountInfo.getRefreshToken());

        request.setParams(params);
        request.setTag(this);
        request.enqueue();
    }

    /**
     * EventBus delivers this on the main thread. A true flag means the platform authorization
     * succeeded and its account is forwarded to the server; otherwise a failure toast is shown.
     */
    public void onEventMainThread(final FlagAndTarget flagAndTarget) {
        if (flagAndTarget.getFlag()) {
            loginWithThirdParty(flagAndTarget.getTarget());
            return;
        }
        ToastHelper.showToast(R.string.false_third_login);
    }

    @Override
    public void onResponse(OAuthResponse response) {
        // The dialog is dismissed only if it is showing, so a dialog that was never shown is left
        // alone.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();

        // A missing success field is reported as a wrong account or password. A true value hands
        // the response to the account manager and closes the activity.
        if (response.success == null) {
            ToastHelper.showToast(R.string.incorrect_account_or_password);
        } else if (response.success) {
            TrailsApplication.getInstance().getAccountManager().login(response);
            getActivity().finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any network or server error shows the same generic message.
        ToastHelper.showToast(R.string.error);
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged with this fragment, so no response is handled after it is
        // gone.
        TrailsApplication.getInstance().getRequestFactory().cancelAll(this);
        super.onDestroy();
    }
}
