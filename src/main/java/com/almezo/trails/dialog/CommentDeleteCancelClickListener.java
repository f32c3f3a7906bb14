/*
 * Cancel button handler for CommentDeleteDialog. It posts CommentDeleteCancelRunnable to the
 * clicked view, so the dismissal runs after the click has been handled.
 */
package com.almezo.trails.dialog;

import android.view.View;

class CommentDeleteCancelClickListener implements View.OnClickListener {

    final CommentDeleteDialog dialog;

    CommentDeleteCancelClickListener(CommentDeleteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        view.post(new CommentDeleteCancelRunnable(this));
    }
}
