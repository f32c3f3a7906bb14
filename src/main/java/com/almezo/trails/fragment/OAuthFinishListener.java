/*
 * Handles the OAuth reply by dismissing the loading dialog first, then, on success, logging the
 * account in and finishing the hosting activity.
 */
package com.almezo.trails.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.response.OAuthResponse;

class OAuthFinishListener implements Response.Listener<OAuthResponse> {
    final RegisterFragment fragment;

    OAuthFinishListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(OAuthResponse response) {
        fragment.loadingDialog.dismiss();

        // A null flag shows the server message as a toast; an explicit false does nothing after
        // the dismissal.
        if (response.success == null) {
            Toast.makeText(fragment.getActivity(), String.valueOf(response.message), Toast.LENGTH_SHORT).show();
        } else if (response.success) {
            TrailsApplication.getInstance().getAccountManager().login(response);
            fragment.getActivity().finish();
        }
    }
}
