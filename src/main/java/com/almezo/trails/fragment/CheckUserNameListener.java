/*
 * Continues registration after a user-name check: a usable name leads to a request that sends an
 * SMS code to the fragment's country code and mobile number, with the reply routed to the
 * fragment's sendSmsListener.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.model.response.CheckUserNameResponse;
import com.almezo.trails.model.response.SendSmsResponse;
import com.almezo.trails.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

class CheckUserNameListener implements Response.Listener<CheckUserNameResponse> {
    final RegisterFragment fragment;


    CheckUserNameListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(CheckUserNameResponse response) {
        // Both flags must hold; a failed check and a successful one that finds the name unusable
        // both end in the phone-number-exists toast.
        if (response.success && response.usable) {
            String sendSmsUrl = HttpRequestManager.buildUrl("https://api.videoapp.example/1/api/account/verify_sms", null);
            Map<String, String> smsParams = new HashMap<>();
            smsParams.put("mobile_cc", fragment.countryCode);
            smsParams.put("mobile_pn", fragment.mobileNumber);

            fragment.sendRequest(sendSmsUrl, smsParams, SendSmsResponse.class, fragment.sendSmsListener);
        } else {
            ToastHelper.showToast(R.string.phone_number_exist);
        }
    }
}
