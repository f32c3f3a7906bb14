/*
 * Handles a post request reply. On success it swaps in a model carrying the returned post and
 * records a like or unlike event, without the type key the favorites listener adds. The current
 * model is dispatched either way.
 */
package com.almezo.trails.binder;

import com.android.volley.Response;
import com.almezo.trails.R;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.response.PostResponse;
import com.almezo.trails.utils.EventBuilder;

class PostResponseListener implements Response.Listener<PostResponse> {

    final ActionBinder holder;
    /**
     * True records unlike, false records like.
     */
    final boolean wasLiked;

    PostResponseListener(ActionBinder holder, boolean wasLiked) {
        this.holder = holder;
        this.wasLiked = wasLiked;
    }

    @Override public void onResponse(PostResponse response) {
        if (response.success != null && response.success) {
            // POST models are rebuilt from the post with the template kept; other models get only
            // their post replaced.
            if (holder.model.getType() == Model.Type.POST) {
                holder.model = ModelFactory.createPostModel(response.post, holder.model.getTemplate());
            } else {
                holder.model = new Model.ModelBuilder(holder.model).post(response.post).build();
            }
            new EventBuilder(wasLiked ? R.string.unlike : R.string.like)
                    .put("id", response.post == null ? null : response.post.identity)
                    .track();
        }
        holder.dispatchItemClick(holder.model);
    }
}
