/*
 * Runs a two-step sign-up screen, plus sign-in through third-party accounts. Step one takes a
 * phone number, an SMS code and a password. The register button only sends the code for
 * verification, and the listeners built with this fragment carry the flow on to showStep2. Step
 * two sends an optional nickname and a gender, then closes the activity. A third-party button
 * opens the loading dialog and starts the social SDK's OAuth. The result returns as a
 * FlagAndTarget EventBus event, and a success is forwarded to the server's OAuth login. Every
 * request passes through sendRequest, which drops it when any parameter is null.
 */
package com.almezo.trails.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.dialog.LoadingDialog;
import com.almezo.trails.holder.FlagAndTarget;
import com.almezo.trails.model.response.CheckUserNameResponse;
import com.almezo.trails.model.response.OAuthResponse;
import com.almezo.trails.model.response.RegisterResponse;
import com.almezo.trails.model.response.SendSmsResponse;
import com.almezo.trails.model.response.UpdateDisplayNameResponse;
import com.almezo.trails.model.response.UpdateGenderResponse;
import com.almezo.trails.model.response.VerifySmsResponse;
import com.almezo.trails.network.AuthorizedRequest;
import com.almezo.trails.utils.AccountInfo;
import com.almezo.trails.utils.CountdownClickListener;
import com.almezo.trails.utils.ShareHelper;
import com.almezo.trails.utils.ToastHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, Response.ErrorListener {

    static final int PHONE_LENGTH = 11;
    private static final int CODE_LENGTH = 6;
    EditText accountNameInput;
    private EditText verificationCodeInput;
    TextView getCodeButton;
    private EditText passwordInput;
    private View showPasswordButton;
    private TextView showPasswordIcon;
    TextView registerButton;
    private EditText nicknameInput;
    private RadioGroup genderGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private RadioButton secretButton;
    private TextView startUseButton;
    private View step1View;
    private View step2View;
    private TextView sinaLoginButton;
    private TextView qqLoginButton;
    private TextView wxLoginButton;

    /**
     * Read by the register click. Both must be non-null by then, or sendRequest silently drops the
     * verification request.
     */
    String mobileNumber;
    String countryCode;
    boolean smsSent = false;
    boolean thirdPartyLoginInProgress = false;
    private UMSocialService socialService;
    String password;
    private String verificationCode;

    /**
     * Opened by the third-party buttons. It is closed by a failed FlagAndTarget event or by any
     * error response.
     */
    Dialog loadingDialog;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        // Stops the code countdown so it does not keep updating getCodeButton after the fragment
        // is gone.
        sendCodeListener.setRunning(false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        // The social service is set up with this activity here, before any oauthVerify call uses
        // it.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        ShareHelper.setupSocialSdk(socialService, getActivity());

        loadingDialog = new LoadingDialog(getActivity());

        step1View = getView().findViewById(R.id.register_step1);
        step2View = getView().findViewById(R.id.register_step2);
        // Step two stays hidden until showStep2.
        step2View.setVisibility(View.GONE);

        accountNameInput = (EditText) getView().findViewById(R.id.account_name);
        verificationCodeInput = (EditText) getView().findViewById(R.id.verification_code);
        passwordInput = (EditText) getView().findViewById(R.id.account_password);
        getCodeButton = (TextView) getView().findViewById(R.id.get_verification_code);
        getCodeButton.setOnClickListener(sendCodeListener);
        showPasswordButton = getView().findViewById(R.id.btn_show);
        showPasswordIcon = (TextView) getView().findViewById(R.id.img_show);
        registerButton = (TextView) getView().findViewById(R.id.btn_register);

        nicknameInput = (EditText) getView().findViewById(R.id.input_nickname);
        genderGroup = (RadioGroup) getView().findViewById(R.id.gender_group);
        maleButton = (RadioButton) getView().findViewById(R.id.btn_male);
        femaleButton = (RadioButton) getView().findViewById(R.id.btn_female);
        secretButton = (RadioButton) getView().findViewById(R.id.btn_secret);
        startUseButton = (TextView) getView().findViewById(R.id.start_use);

        sinaLoginButton = (TextView) getView().findViewById(R.id.account_sina);
        qqLoginButton = (TextView) getView().findViewById(R.id.account_qq);
        wxLoginButton = (TextView) getView().findViewById(R.id.account_wx);

        showPasswordButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        startUseButton.setOnClickListener(this);
        sinaLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);

        accountNameInput.addTextChangedListener(accountTextWatcher);
        passwordInput.addTextChangedListener(passwordTextWatcher);

        // Register and get-code start disabled, and the text watchers enable them. The gray
        // background is set by hand because register is a plain TextView.
        registerButton.setEnabled(false);
        registerButton.setBackgroundResource(R.drawable.gray_bg);
        getCodeButton.setEnabled(false);
    }

    /**
     * Field initializers run at construction, so this listener and the two watchers exist before
     * initViews attaches them.
     */
    CountdownClickListener sendCodeListener = new VerifyCodeController(this);

    TextWatcher accountTextWatcher = new RegisterAccountWatcher(this);

    TextWatcher passwordTextWatcher = new RegisterPasswordWatcher(this);

    @Override public void onClick(View view) {
        switch (view.getId()) {
            // The three third-party cases differ only in platform. The OAuth result is not
            // returned here; it arrives later through onEventMainThread(FlagAndTarget).
            case R.id.account_wx:
                loadingDialog.show();
                ShareHelper.oauthVerify(SHARE_MEDIA.WEIXIN, socialService, getActivity());
                break;
            case R.id.account_qq:
                loadingDialog.show();
                ShareHelper.oauthVerify(SHARE_MEDIA.QQ, socialService, getActivity());
                break;
            case R.id.account_sina:
                loadingDialog.show();
                ShareHelper.oauthVerify(SHARE_MEDIA.SINA, socialService, getActivity());
                break;
            case R.id.btn_show:
                // Matches the exact visible type, which lacks TYPE_CLASS_TEXT. Any other type,
                // including the layout's initial one, falls to the else branch and becomes
                // visible.
                if(passwordInput.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPasswordIcon.setTextColor(getResources().getColor(R.color.light_gray_text));
                    showPasswordIcon.setText(getText(R.string.img_show_close));
                } else{
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPasswordIcon.setTextColor(getResources().getColor(R.color.primary));
                    showPasswordIcon.setText(getText(R.string.img_show_open));
                }
                Editable editable = passwordInput.getText();
                // Changing the input type resets the text. The cursor is put back at the end so
                // typing continues after the existing password.
                Selection.setSelection(editable, editable.length());
                break;
            case R.id.btn_register:
                // Only the code is sent now. The password is kept in the field for a later step.
                password = passwordInput.getText().toString();
                verificationCode = verificationCodeInput.getText().toString();

                String verifyUrl = HttpRequestManager.buildUrl("https://api.app.example/1/api/account/verify_sms", null);
                Map<String, String> verifyParams = new HashMap<>();
                verifyParams.put("mobile_cc", countryCode);
                verifyParams.put("mobile_pn", mobileNumber);
                verifyParams.put("verification_code", verificationCode);
                sendRequest(verifyUrl, verifyParams, VerifySmsResponse.class, verifySmsListener);
                break;
            // This id belongs to the step-two header's skip button, which showStep2 wires to this
            // listener.
            case R.id.btn_skip:
                getActivity().finish();
                break;
            case R.id.start_use:
                String displayName = nicknameInput.getText().toString();
                // The nickname request is sent only for a non-empty name. The gender request below
                // is always sent.
                if(!TextUtils.isEmpty(displayName)) {
                    String nameUrl = HttpRequestManager.buildUrl("https://api.app.example/1/api/user/update_display_name", null);
                    Map<String, String> nameParams = new HashMap<>();
                    nameParams.put("display_name", displayName);
                    sendRequest(nameUrl, nameParams, UpdateDisplayNameResponse.class, displayNameListener);
                }

                // Male maps to 1, secret to 0 and female to 2. With nothing checked the id is -1,
                // matches no case, and gender stays 0.
                int gender = 0;
                switch (genderGroup.getCheckedRadioButtonId()) {
                    case R.id.btn_male:
                        gender = 1;
                        break;
                    case R.id.btn_secret:
                        gender = 0;
                        break;
                    case R.id.btn_female:
                        gender = 2;
                        break;
                }
                String genderUrl = HttpRequestManager.buildUrl("https://api.app.example/1/api/user/update_gender", null);
                Map<String, String> genderParams = new HashMap<>();
                genderParams.put("gender", String.valueOf(gender));
                sendRequest(genderUrl, genderParams, UpdateGenderResponse.class, genderListener);

                // The activity finishes right after both requests are queued, without waiting for
                // their responses.
                getActivity().finish();
                break;
        }
    }

    /**
     * A true flag forwards the SDK's account info to the server login. A false flag closes the
     * loading dialog and shows the failed-login toast.
     */
    public void onEventMainThread(FlagAndTarget flagAndTarget) {
        if(flagAndTarget.getFlag()) {
            submitOAuthLogin(flagAndTarget.getTarget());
        } else {
            loadingDialog.dismiss();
            ToastHelper.showToast(R.string.false_third_login);
        }
    }

    /**
     * client_id goes in the URL query through buildUrl; the account fields go in the POST body. If
     * any body value is null, sendRequest drops the request and the loading dialog stays open.
     */
    private void submitOAuthLogin(AccountInfo accountInfo) {
        Map<String, String> signupParams = new HashMap<>();
        signupParams.put("client_id", "YOUR_CLIENT_ID");
        String url = HttpRequestManager.buildUrl("https://api.app.example/1/api/account/oauth_login", signupParams);
        Map<String, String> params = new HashMap<>();
        params.put("provider", accountInfo.getPlatform());
        params.put("uid", accountInfo.getUid());
        params.put("display_name", accountInfo.getScreenName());
        params.put("token", accountInfo.getAccessToken());
        params.put("token_expire", accountInfo.getExpiresIn());
        // The refresh token is optional and is sent only when non-empty.
        if(!TextUtils.isEmpty(accountInfo.getRefreshToken())) {
            params.put("refresh_token", accountInfo.getRefreshToken());
        }

        sendRequest(url, params, OAuthResponse.class, oauthLoginListener);
    }

    /**
     * 检查参数是否都经过输入
     * @param params 参数列表
     * @return 所有参数都有输入返回true
     */
    private boolean allFieldsFilled(Map<String, String> params) {
        // Only null counts as missing. An empty string passes, so an empty code or password is
        // still sent.
        for (String key: params.keySet()) {
            if(params.get(key) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a POST through the application's request factory with this fragment as error
     * listener, then queues it. A null value in params drops it silently, with no toast or
     * callback.
     */
    final <T> void sendRequest(String url, Map<String, String> params, Class<T> clazz,
                         Response.Listener<T> listener) {
        if(!allFieldsFilled(params)) {
            return;
        }

        AuthorizedRequest request = TrailsApplication.getInstance().getRequestFactory().createPostRequest(
                url, clazz, listener, this);
        request.setParams(params);
        // The listener also tags the request.
        request.setTag(listener);
        request.enqueue();
    }

    /**
     * Shared by every request of this screen. The dismiss call is harmless when the dialog is not
     * showing.
     */
    @Override public void onErrorResponse(VolleyError volleyError) {
        // A failed third-party login also closes the loading dialog its button opened.
        loadingDialog.dismiss();
        ToastHelper.showToast(R.string.error);
    }

    /**
     * Each response listener below holds this fragment, so it can read and write the shared fields
     * and move between steps.
     */
    Response.Listener<UpdateDisplayNameResponse> displayNameListener = new UpdateDisplayNameListener(this);

    Response.Listener<UpdateGenderResponse> genderListener = new UpdateGenderListener(this);

    Response.Listener<CheckUserNameResponse> checkUserNameListener = new CheckUserNameListener(this);

    Response.Listener<SendSmsResponse> sendSmsListener = new SendSmsListener(this);

    Response.Listener<VerifySmsResponse> verifySmsListener = new VerifySmsListener(this);

    Response.Listener<RegisterResponse> registerListener = new RegisterListener(this);

    /**
     * Requires an AppCompatActivity with a support action bar; otherwise the cast or
     * getSupportActionBar fails.
     */
    final void showStep2() {
        step1View.setVisibility(View.GONE);
        step2View.setVisibility(View.VISIBLE);
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setCustomView(R.layout.fragment_register_step2_header);
        // The skip button exists only in the custom header inflated by setCustomView, so it is
        // looked up and wired here.
        TextView skipButton = (TextView) actionBar.getCustomView().findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        // DISPLAY_SHOW_CUSTOM is needed for the custom header to be drawn at all.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
    }

    Response.Listener<OAuthResponse> oauthVerifyListener = new OAuthListener(this);

    /**
     * Receives the response to the OAuth login request sent by submitOAuthLogin.
     */
    Response.Listener<OAuthResponse> oauthLoginListener = new OAuthFinishListener(this);
}
