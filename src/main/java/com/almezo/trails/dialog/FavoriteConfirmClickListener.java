/*
 * Confirm button handler for CreateFavoriteDialog. It defers the name check and the request to
 * FavoriteConfirmRunnable, posted on the clicked view.
 */
package com.almezo.trails.dialog;

import android.view.View;

class FavoriteConfirmClickListener implements View.OnClickListener {
    final CreateFavoriteDialog dialog;

    FavoriteConfirmClickListener(CreateFavoriteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        view.post(new FavoriteConfirmRunnable(this));
    }
}
