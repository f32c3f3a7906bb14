/*
 * Cancel button handler for CreateFavoriteDialog. It posts FavoriteCancelRunnable to the view, so
 * the dialog closes after the click has been handled.
 */
package com.almezo.trails.dialog;

import android.view.View;

class FavoriteCancelClickListener implements View.OnClickListener {

	final CreateFavoriteDialog dialog;

    FavoriteCancelClickListener(CreateFavoriteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        view.post(new FavoriteCancelRunnable(this));
    }
}
