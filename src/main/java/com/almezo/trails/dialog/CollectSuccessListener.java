/*
 * Handles the server reply after a post is added to a favorites collection. It reports the outcome
 * and hides the dialog's progress view in either case.
 */
package com.almezo.trails.dialog;

import android.view.View;

import com.android.volley.Response;
import com.almezo.trails.R;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.response.PostResponse;
import com.almezo.trails.utils.EventBuilder;
import com.almezo.trails.utils.ToastHelper;

class CollectSuccessListener implements Response.Listener<PostResponse> {

	final TrailsFavoritesListDialog dialog;
	final String postId;

    CollectSuccessListener(TrailsFavoritesListDialog dialog, String postId) {
        this.dialog = dialog;
        this.postId = postId;
    }

	@Override
	public void onResponse(PostResponse response) {
		// A null success flag counts as failure, so the dialog stays open and only the toast
		// differs. On success the collect event is tracked with the post id and type POST before
		// the dialog is dismissed.
		if (response.success != null && response.success) {
			ToastHelper.showToast(R.string.collect_success);
			new EventBuilder(R.string.collect).put("id", this.postId).put("type", Model.Type.POST.name()).track();
			this.dialog.dismiss();
		}
		else {
			ToastHelper.showToast(R.string.unable_to_collect);
		}

		// Runs on both branches; on success it runs after dismiss has been called.
		this.dialog.progressView.setVisibility(View.GONE);

	}
}
