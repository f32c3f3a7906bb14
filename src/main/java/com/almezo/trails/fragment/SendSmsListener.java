/*
 * Listens for the send-SMS reply on behalf of the register fragment and checks whether the server
 * reported success.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.trails.model.response.SendSmsResponse;

class SendSmsListener implements Response.Listener<SendSmsResponse> {
    final RegisterFragment fragment;

    SendSmsListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(SendSmsResponse response) {
        if (response.success) {

        }
    }
}
