/*
 * Drives the "get verification code" button on the registration screen. A click greys out and
 * disables the button, splits the typed account name into a country code and a mobile number,
 * stores both on the RegisterFragment, and sends a username check whose reply goes to the
 * fragment's checkUserNameListener. After that, each call to onRepeat shows the seconds left. When
 * the count is used up the button becomes a red resend button again.
 */
package com.almezo.trails.fragment;

import android.graphics.Color;
import android.view.View;

import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.model.response.CheckUserNameResponse;
import com.almezo.trails.utils.CountdownClickListener;

import java.util.HashMap;
import java.util.Map;

class VerifyCodeController extends CountdownClickListener {
    final RegisterFragment registerFragment;

    VerifyCodeController(RegisterFragment fragment) {
        this.registerFragment = fragment;
    }

    @Override
    public boolean onViewClicked(View v) {
        // The button stays disabled until onRepeat reaches 60, so repeated taps cannot start
        // overlapping requests or countdowns.
        this.registerFragment.getCodeButton.setTextColor(this.registerFragment.getResources().getColor(R.color.light_gray_text));
        this.registerFragment.getCodeButton.setEnabled(false);
        String mobilePhoneNumber = this.registerFragment.accountNameInput.getText().toString();
        // The default country code is written first, so input without a leading "+" keeps it
        // together with the whole input as the number. Both fields are overwritten on every click.
        this.registerFragment.countryCode = "86";
        this.registerFragment.mobileNumber = mobilePhoneNumber;
        // A leading "+" carries a two-digit country code
        if (mobilePhoneNumber.startsWith("+")) {
            // "+8613800000000" gives countryCode "86" and mobileNumber "13800000000"; shorter
            // input gives what there is.
            this.registerFragment.countryCode = mobilePhoneNumber.substring(1, Math.min(3, mobilePhoneNumber.length()));
            this.registerFragment.mobileNumber = mobilePhoneNumber.substring(Math.min(3, mobilePhoneNumber.length()));
        }
        // No query parameters go into buildUrl; the country code and number travel in the params
        // map given to sendRequest.
        String url = HttpRequestManager.buildUrl("https://api.service.example/1/api/account/check_username", null);
        Map params = new HashMap<>();
        params.put("mobile_cc", this.registerFragment.countryCode);
        params.put("mobile_pn", this.registerFragment.mobileNumber);
        this.registerFragment.sendRequest(url, params, CheckUserNameResponse.class, this.registerFragment.checkUserNameListener);
        return true;
    }

    @Override
    public boolean onRepeat(int repeatTimes) {
        // After 60 repeats the button is re-enabled in red and returning false stops repeating.
        if (repeatTimes >= 60) {
            this.registerFragment.getCodeButton.setText(R.string.resend_verify_code);
            this.registerFragment.getCodeButton.setTextColor(Color.RED);
            this.registerFragment.getCodeButton.setEnabled(true);
            return false;
        }
        // The remaining count is 60 minus repeatTimes, so repeatTimes 15 shows 45 in the
        // count_down_resend text.
        this.registerFragment.getCodeButton.setText(String.format(this.registerFragment.getResources().getString(R.string.count_down_resend), 60 - repeatTimes));
        return true;
    }
}
