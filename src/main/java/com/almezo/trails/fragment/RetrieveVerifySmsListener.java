/*
 * Handles the SMS-code check during password retrieval: a correct code moves the retrieve fragment
 * to its second step, and any failure shows an incorrect-code toast.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.trails.R;
import com.almezo.trails.model.response.VerifySmsResponse;
import com.almezo.trails.utils.ToastHelper;

class RetrieveVerifySmsListener implements Response.Listener<VerifySmsResponse> {
    final RetrieveFragment fragment;

    RetrieveVerifySmsListener(RetrieveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(VerifySmsResponse response) {
        if (response.success) {
            fragment.showStep2();
        } else {
            ToastHelper.showToast(R.string.incorrect_verify_code);
        }
    }
}
