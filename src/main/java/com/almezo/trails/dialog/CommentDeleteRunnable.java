/*
 * Sends the comment delete request for the dialog's model. The dialog is passed as the last three
 * arguments of postRequest, so its own onResponse and onErrorResponse receive the result.
 */
package com.almezo.trails.dialog;

import com.almezo.trails.model.response.AddCommentResponse;
import com.almezo.trails.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class CommentDeleteRunnable implements Runnable {

	final CommentDeleteClickListener listener;

	CommentDeleteRunnable(CommentDeleteClickListener listener) {
		this.listener = listener;
	}

	public void run() {
        Map<String, String> params = new HashMap<>();
        // The model must hold a comment with a non-null identity, or this line throws.
        params.put("id", this.listener.dialog.model.getComment().identity.toString());
        AppUtils.postRequest("https://api.service.example/1/api/comment/post/delete", params, AddCommentResponse.class, this.listener.dialog, this.listener.dialog, this.listener.dialog);
	}
}
