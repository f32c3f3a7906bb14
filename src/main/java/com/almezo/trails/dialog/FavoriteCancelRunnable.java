/*
 * Dismisses the CreateFavoriteDialog without sending a request, reaching it through its click
 * listener.
 */
package com.almezo.trails.dialog;

class FavoriteCancelRunnable implements Runnable {

	final FavoriteCancelClickListener listener;

    FavoriteCancelRunnable(FavoriteCancelClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.dialog.dismiss();
    }
}
