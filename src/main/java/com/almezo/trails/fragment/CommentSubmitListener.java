/*
 * Handles the comment submit button: a logged-out user gets a login hint dialog, and a logged-in
 * user with non-empty input posts a comment. The comment is a reply when the PostFragment has a
 * replyTarget.
 */
package com.almezo.trails.fragment;

import android.view.View;

import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.dialog.LoginHintDialog;

class CommentSubmitListener implements View.OnClickListener {
    final PostFragment postFragment;

    CommentSubmitListener(PostFragment fragment) {
        this.postFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TrailsApplication.getInstance().getAccountManager().isLoggedIn()) {
            // An empty input does nothing, and the keyboard and hint are left as they are.
            if (this.postFragment.commentInput.length() > 0) {
                if (this.postFragment.replyTarget == null) {
                    this.postFragment.postComment(null);
                } else {
                    // Only the target comment's identity is passed, and replyTarget itself stays
                    // set; the add-comment listeners in this package reset it.
                    this.postFragment.postComment(this.postFragment.replyTarget.getComment().identity);
                }
                this.postFragment.showKeyboard();
                this.postFragment.commentInput.setHint(R.string.comment_hint);
            }
            return;
        }
        new LoginHintDialog(v.getContext()).show();
    }
}
