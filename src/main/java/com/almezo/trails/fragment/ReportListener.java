/*
 * Handles the reply to a comment report: success shows a confirmation toast, and any other outcome
 * is handed to ResponseDispatcher.dispatchResponse.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.trails.R;
import com.almezo.trails.model.response.ReportResultResponse;
import com.almezo.trails.utils.ResponseDispatcher;
import com.almezo.trails.utils.ToastHelper;

class ReportListener implements Response.Listener<ReportResultResponse> {
    final CommentFragment fragment;

    ReportListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ReportResultResponse response) {
        if (response.success) {
            ToastHelper.showToast(R.string.report_success_hint);
        } else {
            ResponseDispatcher.dispatchResponse(response);
        }
    }
}
