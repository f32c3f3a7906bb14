/*
 * Shows the generic error toast when an add-comment request fails, and drops the comment reply
 * target that the PostFragment holds.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.trails.R;
import com.almezo.trails.utils.ToastHelper;

class AddCommentErrorListener implements Response.ErrorListener {
    final PostFragment postFragment;

    AddCommentErrorListener(PostFragment fragment) {
        this.postFragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError t) {
        ToastHelper.showToast(R.string.error);
        // Clearing the reply target here means the next comment is posted as a top-level comment
        // unless the user picks a reply target again.
        this.postFragment.replyTarget = null;
    }
}
