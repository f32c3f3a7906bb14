/*
 * Handles a successful add-comment reply: it clears the input, builds a local Comment from the
 * returned content, time and identity, and posts it on the default EventBus as a ModelPosition
 * tagged CommentFragment.EVENT_ADDED. A response that is not a success goes to ResponseDispatcher
 * instead. Either way the fragment's replyTarget is reset afterwards.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.holder.ModelPosition;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Comment;
import com.almezo.trails.model.response.AddCommentResponse;
import com.almezo.trails.utils.ResponseDispatcher;
import de.greenrobot.event.EventBus;

class AddCommentSuccessListener implements Response.Listener<AddCommentResponse> {
    final PostFragment postFragment;

    AddCommentSuccessListener(PostFragment fragment) {
        this.postFragment = fragment;
    }

    @Override
    public void onResponse(AddCommentResponse response) {
        if (response.success) {
            // The input is cleared only once the comment is posted, so a failed post keeps it.
            this.postFragment.commentInput.setText("");
            if (response.comment != null) {
                // The author is the current signed-in user from the account manager, not a user
                // read from the response.
                Comment.Builder builder = new Comment.Builder().content(response.comment.content).created(response.comment.created).identity(response.comment.identity).user(TrailsApplication.getInstance().getAccountManager().getCurrentUser());
                if (this.postFragment.replyTarget != null) {
                    // This must run before replyTarget is set to null at the end of onResponse, or
                    // the reply link would be lost.
                    builder.reply(this.postFragment.replyTarget.getComment());
                }
                Model model = ModelFactory.createCommentModel(builder.build());
                        EventBus.getDefault().post(new ModelPosition(model, CommentFragment.EVENT_ADDED));
            }
        } else {
            ResponseDispatcher.handleAddCommentResponse(response);
        }
        this.postFragment.replyTarget = null;
    }
}
