/*
 * Handles a follow request reply. On success it replaces the holder's model with one carrying the
 * returned user and records a follow or unfollow event. The current model is dispatched whether or
 * not the request succeeded.
 */
package com.almezo.trails.binder;

import com.android.volley.Response;
import com.almezo.trails.R;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.response.UserResponse;
import com.almezo.trails.utils.EventBuilder;

class UserResponseListener implements Response.Listener<UserResponse> {

    final ActionBinder holder;
    /**
     * True records unfollow, false records follow.
     */
    final boolean wasFollowing;

    UserResponseListener(ActionBinder holder, boolean wasFollowing) {
        this.holder = holder;
        this.wasFollowing = wasFollowing;
    }

    @Override public void onResponse(UserResponse response) {
        if (response.success != null && response.success) {
            // USER models are rebuilt from the user with the template kept; other models get only
            // their user replaced.
            if (holder.model.getType() == Model.Type.USER) {
                holder.model = ModelFactory.createUserModel(response.user, holder.model.getTemplate());
            } else {
                holder.model = new Model.ModelBuilder(holder.model).user(response.user).build();
            }
            new EventBuilder(wasFollowing ? R.string.unfollow : R.string.follow)
                    .put("id", response.user == null ? null : response.user.identity)
                    .track();
        }

        holder.dispatchItemClick(holder.model);
    }
}
