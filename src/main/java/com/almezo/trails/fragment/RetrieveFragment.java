/*
 * Runs password recovery by phone in two steps. Step one gets an SMS code through the countdown
 * handler and verifies it with the next button; step two sends a new password with the sure
 * button. The mail option only swaps which retrieval view is visible. The text watchers and
 * response listeners are built with this fragment, so they share its package-visible fields and
 * buttons. Every request goes through sendRequest, which drops any request that has a null
 * parameter.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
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
import com.almezo.trails.model.response.ResetPasswordResponse;
import com.almezo.trails.model.response.SendSmsResponse;
import com.almezo.trails.model.response.VerifySmsResponse;
import com.almezo.trails.network.AuthorizedRequest;
import com.almezo.trails.utils.CountdownClickListener;
import com.almezo.trails.utils.ToastHelper;
import com.almezo.trails.widget.StatefulButton;

import java.util.HashMap;
import java.util.Map;

public class RetrieveFragment extends BaseFragment implements View.OnClickListener, Response.ErrorListener {

    static final int PHONE_LENGTH = 11;
    static final int CODE_LENGTH = 6;

    /**
     * Both must be non-null when next or sure is clicked, or sendRequest silently drops that
     * request.
     */
    String mobileNumber;
    String countryCode;
    boolean phoneFilled;
    boolean codeFilled;

    private View stepOneView;
    private View stepTwoView;
    private View phoneRetrieveView;
    private View mailRetrieveView;
    EditText accountInput;
    private EditText verificationCodeInput;
    TextView getCodeButton;
    private TextView findByPhoneButton;
    private TextView findByMailButton;
    private EditText passwordInput;
    private View showPasswordButton;
    private TextView showPasswordIcon;
    StatefulButton nextButton;
    StatefulButton sureButton;
    private String verificationCode;
    private String newPassword;

    public static RetrieveFragment newInstance() {
        return new RetrieveFragment();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_retrieve_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override public void onDestroy() {
        // Stops the code countdown so it no longer touches getCodeButton after the fragment is
        // destroyed.
        sendCodeListener.setRunning(false);
        super.onDestroy();
    }

    private void initViews() {
        phoneRetrieveView = getView().findViewById(R.id.retrieve_by_phone);
        mailRetrieveView = getView().findViewById(R.id.retrieve_by_mail);
        stepOneView = getView().findViewById(R.id.retrieve_step_1);
        stepTwoView = getView().findViewById(R.id.retrieve_step_2);

        accountInput = (EditText) getView().findViewById(R.id.account_name);
        verificationCodeInput = (EditText) getView().findViewById(R.id.verification_code);
        passwordInput = (EditText) getView().findViewById(R.id.account_password);
        getCodeButton = (TextView) getView().findViewById(R.id.get_verification_code);
        getCodeButton.setOnClickListener(sendCodeListener);
        showPasswordButton = getView().findViewById(R.id.btn_show);
        showPasswordIcon = (TextView) getView().findViewById(R.id.img_show);
        nextButton = (StatefulButton) getView().findViewById(R.id.btn_next);
        sureButton = (StatefulButton) getView().findViewById(R.id.btn_sure);

        findByPhoneButton = (TextView) getView().findViewById(R.id.find_password_by_phone);
        findByMailButton = (TextView) getView().findViewById(R.id.find_password_by_mail);

        showPasswordButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        findByPhoneButton.setOnClickListener(this);
        findByMailButton.setOnClickListener(this);

        // Phone retrieval is the mode shown first.
        showRetrieveMode(true);

        accountInput.addTextChangedListener(accountTextWatcher);
        verificationCodeInput.addTextChangedListener(verificationCodeTextWatcher);
        passwordInput.addTextChangedListener(passwordTextWatcher);

        // Both step buttons start disabled with the matching visual state, since enabling alone
        // does not change a StatefulButton's look.
        sureButton.setEnabled(false);
        // The text watchers set the button state again when it becomes enabled.
        sureButton.setState(StatefulButton.STATE_DISABLE);
        nextButton.setEnabled(false);
        nextButton.setState(StatefulButton.STATE_DISABLE);
        getCodeButton.setEnabled(false);
    }

    /**
     * Field initializers run at construction, so these objects exist before initViews attaches
     * them.
     */
    CountdownClickListener sendCodeListener = new SendCodeButtonHandler(this);

    TextWatcher accountTextWatcher = new PhoneInputWatcher(this);

    TextWatcher verificationCodeTextWatcher = new VerificationCodeWatcher(this);

    TextWatcher passwordTextWatcher = new RetrievePasswordWatcher(this);

    /**
     * Only null counts as missing, so empty strings are still sent.
     */
    private boolean allFieldsFilled(Map<String, String> params) {
        for (String key: params.keySet()) {
            if(params.get(key) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the request silently when any value is null. Otherwise it builds a POST with this
     * fragment as error listener, tags it with the response listener and queues it.
     */
    final <T> void sendRequest(String url, Map<String, String> params, Class<T> clazz,
                         Response.Listener<T> listener) {
        if(!allFieldsFilled(params)) {
            return;
        }

        AuthorizedRequest request = TrailsApplication.getInstance().getRequestFactory().createPostRequest(
                url, clazz, listener, this);
        request.setParams(params);
        request.setTag(listener);
        request.enqueue();
    }

    @Override public void onErrorResponse(VolleyError volleyError) {
        // One error handler serves every request here, so all failures show the same toast.
        ToastHelper.showToast(R.string.error);
    }

    Response.Listener<SendSmsResponse> sendSmsListener = new RetrieveSendSmsListener(this);

    Response.Listener<VerifySmsResponse> verifySmsListener = new RetrieveVerifySmsListener(this);

    Response.Listener<ResetPasswordResponse> resetPasswordListener = new ResetPasswordListener(this);

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_show:
                // The visible state is VISIBLE_PASSWORD|PASSWORD without TYPE_CLASS_TEXT. Any
                // other type falls to the else branch, and the cursor is then moved back to the
                // end.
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
                Selection.setSelection(editable, editable.length());
                break;
            case R.id.btn_next:
                // Only the code is verified here. Moving to step two is left to verifySmsListener.
                verificationCode = verificationCodeInput.getText().toString();

                String verifyUrl = HttpRequestManager.buildUrl("https://api.app.example/1/api/account/verify_sms", null);
                Map<String, String> verifyParams = new HashMap<>();
                verifyParams.put("mobile_cc", countryCode);
                verifyParams.put("mobile_pn", mobileNumber);
                verifyParams.put("verification_code", verificationCode);
                sendRequest(verifyUrl, verifyParams, VerifySmsResponse.class, verifySmsListener);
                break;
            case R.id.btn_sure:
                // The reset body carries the phone and the new password but no verification code.
                newPassword = passwordInput.getText().toString();

                String resetPasswordUrl = HttpRequestManager.buildUrl("https://api.app.example/1/api/account/reset_password", null);
                Map<String, String> resetParams = new HashMap<>();
                resetParams.put("mobile_cc", countryCode);
                resetParams.put("mobile_pn", mobileNumber);
                resetParams.put("password", newPassword);
                sendRequest(resetPasswordUrl, resetParams, ResetPasswordResponse.class, resetPasswordListener);
                break;
            case R.id.find_password_by_phone:
                showRetrieveMode(true);
                break;
            case R.id.find_password_by_mail:
                showRetrieveMode(false);
                break;
        }
    }

    /**
     * Only swaps which view is visible.
     */
    private void showRetrieveMode(boolean byPhone) {
        if(byPhone) {
            phoneRetrieveView.setVisibility(View.VISIBLE);
            mailRetrieveView.setVisibility(View.GONE);
        } else {
            phoneRetrieveView.setVisibility(View.GONE);
            mailRetrieveView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only swaps the step views. The phone and mail views keep their current visibility.
     */
    final void showStep2() {
        stepOneView.setVisibility(View.GONE);
        stepTwoView.setVisibility(View.VISIBLE);
    }
}
