/*
 * After a successful registration, logs in by posting the fragment's mobile number and password to
 * the accounts login endpoint with a client_id query parameter, routes the reply to
 * oauthVerifyListener, and tracks a register event.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.model.response.OAuthResponse;
import com.almezo.trails.model.response.RegisterResponse;
import com.almezo.trails.utils.EventBuilder;

import java.util.HashMap;
import java.util.Map;

class RegisterListener implements Response.Listener<RegisterResponse> {
    final RegisterFragment fragment;

    RegisterListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(RegisterResponse response) {
        // A failed registration sends nothing and tracks nothing.
        if (response.success) {
            Map<String, String> oauthUrlParams = new HashMap<>();
            oauthUrlParams.put("client_id", "YOUR_CLIENT_ID");
            String oauthUrl = HttpRequestManager.buildUrl("https://api.videoapp.example/accounts/login", oauthUrlParams);
            Map<String, String> oauthParams = new HashMap<>();
            oauthParams.put("username", fragment.mobileNumber);
            oauthParams.put("password", fragment.password);

            fragment.sendRequest(oauthUrl, oauthParams, OAuthResponse.class, fragment.oauthVerifyListener);

            // The event's q value is the returned user's identity, or null when the response
            // carries no user.
            new EventBuilder(R.string.register)
                    .put("q", response.user == null ? null : response.user.identity)
                    .track();
        }
    }
}
