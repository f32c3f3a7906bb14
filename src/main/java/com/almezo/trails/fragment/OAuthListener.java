/*
 * Handles an OAuth reply during registration without closing anything: success logs the account in
 * and moves the fragment to its second step.
 */
package com.almezo.trails.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.response.OAuthResponse;

class OAuthListener implements Response.Listener<OAuthResponse> {
    final RegisterFragment fragment;

    OAuthListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(OAuthResponse response) {
        // A null flag shows the server message and false is ignored; unlike OAuthFinishListener,
        // this path leaves the loading dialog alone.
        if (response.success == null) {
            Toast.makeText(fragment.getActivity(), String.valueOf(response.message), Toast.LENGTH_SHORT).show();
        } else if (response.success) {
            TrailsApplication.getInstance().getAccountManager().login(response);
            fragment.showStep2();
        }
    }
}
