/*
 * Handles a failed request to add a post to a favorites collection. It shows the unable-to-collect
 * toast and hides the progress view of the TrailsFavoritesListDialog it was built with, and it
 * leaves that dialog open.
 */
package com.almezo.trails.dialog;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.trails.R;
import com.almezo.trails.utils.ToastHelper;

class CollectErrorListener implements Response.ErrorListener {

    final TrailsFavoritesListDialog dialog;

    CollectErrorListener(TrailsFavoritesListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastHelper.showToast(R.string.unable_to_collect);
        this.dialog.progressView.setVisibility(View.GONE);
    }
}
