/*
 * Starts the create-collection request for the typed name, showing the loader first.
 */
package com.almezo.trails.dialog;

import android.text.TextUtils;
import android.view.View;

class FavoriteConfirmRunnable implements Runnable {

	final FavoriteConfirmClickListener listener;

    FavoriteConfirmRunnable(FavoriteConfirmClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        // An empty field does nothing at all. A name made only of spaces, such as "  " with length
        // 2, is not empty and is sent.
        if (!TextUtils.isEmpty(this.listener.dialog.nameInput.getText().toString())) {
            this.listener.dialog.loadingView.setVisibility(View.VISIBLE);
            this.listener.dialog.loadingView.start();
            this.listener.dialog.createFavorite(this.listener.dialog.nameInput.getText().toString());
        }
    }
}
