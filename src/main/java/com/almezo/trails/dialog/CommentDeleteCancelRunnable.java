/*
 * Dismisses the CommentDeleteDialog, reached through its click listener, without sending any
 * request.
 */
package com.almezo.trails.dialog;

class CommentDeleteCancelRunnable implements Runnable {

	final CommentDeleteCancelClickListener listener;

    CommentDeleteCancelRunnable(CommentDeleteCancelClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.dialog.dismiss();
    }
}
