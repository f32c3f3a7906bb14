/*
 * Confirm button handler for CommentDeleteDialog. It posts CommentDeleteRunnable to the view's
 * message queue instead of sending the delete inside onClick.
 */
package com.almezo.trails.dialog;

import android.view.View;

class CommentDeleteClickListener implements View.OnClickListener {

    final CommentDeleteDialog dialog;

    CommentDeleteClickListener(CommentDeleteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        view.post(new CommentDeleteRunnable(this));
    }
}
