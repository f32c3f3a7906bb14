/*
 * Closes the hosting activity when a password reset succeeds; a failed reset leaves the retrieve
 * screen open with no message.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.trails.model.response.ResetPasswordResponse;

class ResetPasswordListener implements Response.Listener<ResetPasswordResponse> {
    final RetrieveFragment fragment;

    ResetPasswordListener(RetrieveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResetPasswordResponse response) {
        if (response.success) {
            fragment.getActivity().finish();
        }
    }
}
