/*
 * Handles a failed collection create by stopping and hiding the loading view. The dialog stays
 * open, so the user can retry or cancel.
 */
package com.almezo.trails.dialog;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreateFavoriteErrorListener implements Response.ErrorListener {

	final CreateFavoriteDialog dialog;

    CreateFavoriteErrorListener(CreateFavoriteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.dialog.loadingView.stop();
        this.dialog.loadingView.setVisibility(View.GONE);
    }
}
