/*
 * On any Volley error, hands the holder's unchanged model to dispatchItemClick, the same call
 * FavoritesResponseListener makes after a reply.
 */
package com.almezo.trails.binder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavoritesErrorListener implements Response.ErrorListener {
    final ActionBinder holder;

    FavoritesErrorListener(ActionBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        holder.dispatchItemClick(holder.model);
    }
}
