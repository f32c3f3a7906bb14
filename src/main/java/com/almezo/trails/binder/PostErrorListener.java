/*
 * On any Volley error, dispatches the holder's model unchanged, as PostResponseListener does after
 * handling a reply.
 */
package com.almezo.trails.binder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostErrorListener implements Response.ErrorListener {
    final ActionBinder holder;

    PostErrorListener(ActionBinder holder) {
        this.holder = holder;
    }

    @Override public void onErrorResponse(VolleyError error) {
        holder.dispatchItemClick(holder.model);
    }
}
