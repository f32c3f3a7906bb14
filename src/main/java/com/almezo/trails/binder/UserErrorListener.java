/*
 * On any Volley error, dispatches the holder's model unchanged, the same call UserResponseListener
 * ends with.
 */
package com.almezo.trails.binder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserErrorListener implements Response.ErrorListener {
    final ActionBinder holder;

    UserErrorListener(ActionBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        holder.dispatchItemClick(holder.model);
    }
}
