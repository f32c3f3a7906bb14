/*
 * Advances registration after the SMS code check: a correct code triggers the register request
 * with the fragment's country code, mobile number and password, with the reply going to
 * registerListener; a wrong code shows an incorrect-code toast.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.model.response.RegisterResponse;
import com.almezo.trails.model.response.VerifySmsResponse;
import com.almezo.trails.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

class VerifySmsListener implements Response.Listener<VerifySmsResponse> {
    final RegisterFragment fragment;

    VerifySmsListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(VerifySmsResponse response) {
        if (response.success) {
            String regUrl = HttpRequestManager.buildUrl("https://api.videoapp.example/1/api/account/register", null);
            Map<String, String> regParams = new HashMap<>();
            // These fields are read when the reply arrives, so the values sent are whatever the
            // fragment holds at that moment.
            regParams.put("mobile_cc", fragment.countryCode);
            regParams.put("mobile_pn", fragment.mobileNumber);
            regParams.put("password", fragment.password);

            fragment.sendRequest(regUrl, regParams, RegisterResponse.class, fragment.registerListener);
        } else {
            ToastHelper.showToast(R.string.incorrect_verify_code);
        }
    }
}
