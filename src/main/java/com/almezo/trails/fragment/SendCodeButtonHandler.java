/*
 * Drives the get-code button on the retrieve-password screen: a click greys out and disables the
 * button, splits the account input into a country code and a number, and requests an SMS code;
 * each countdown tick then relabels the button until the sixtieth, which re-enables it as a red
 * resend button.
 */
package com.almezo.trails.fragment;

import android.graphics.Color;
import android.view.View;

import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.model.response.SendSmsResponse;
import com.almezo.trails.utils.CountdownClickListener;

import java.util.HashMap;
import java.util.Map;

class SendCodeButtonHandler extends CountdownClickListener {
    final RetrieveFragment fragment;

    SendCodeButtonHandler(RetrieveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onViewClicked(View v) {
        fragment.getCodeButton.setTextColor(fragment.getResources().getColor(R.color.light_gray_text));
        fragment.getCodeButton.setEnabled(false);

        String accountString = fragment.accountInput.getText().toString();
        // Input without a leading "+" is sent whole as the number, with country code 86.
        fragment.countryCode = "86";
        fragment.mobileNumber = accountString;

        // "+" is followed by a two-digit country code
        if (accountString.startsWith("+")) {
            // Takes the next two characters, e.g. "+8613800000000" gives "86" and "13800000000";
            // shorter input gives what there is.
            fragment.countryCode = accountString.substring(1, Math.min(3, accountString.length()));
            fragment.mobileNumber = accountString.substring(Math.min(3, accountString.length()));
        }

        // Uses the same request shape as CheckUserNameListener in registration, with the reply
        // routed to this fragment's sendSmsListener.
        String sendSmsUrl = HttpRequestManager.buildUrl("https://api.videoapp.example/1/api/account/verify_sms", null);
        Map<String, String> smsParams = new HashMap<>();
        smsParams.put("mobile_cc", fragment.countryCode);
        smsParams.put("mobile_pn", fragment.mobileNumber);

        fragment.sendRequest(sendSmsUrl, smsParams, SendSmsResponse.class, fragment.sendSmsListener);
        return true;
    }

    @Override
    public boolean onRepeat(int index) {
        boolean working;

        // At index 60 or beyond, the countdown ends and false is returned; otherwise the label
        // shows 60 - index, so index 15 gives 45.
        if (index >= 60) {
            working = false;

            fragment.getCodeButton.setText(R.string.resend_verify_code);
            fragment.getCodeButton.setTextColor(Color.RED);
            fragment.getCodeButton.setEnabled(true);
        } else {
            working = true;
            fragment.getCodeButton.setText(String.format(fragment.getResources().getString(R.string.count_down_resend), 60 - index));
        }

        return working;
    }
}
