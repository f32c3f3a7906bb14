/*
 * Dismisses the LogoutHintDialog and leaves the account logged in.
 */
package com.almezo.trails.dialog;

class LogoutCancelRunnable implements Runnable {

	final LogoutCancelClickListener listener;

    LogoutCancelRunnable(LogoutCancelClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.dialog.dismiss();
    }
}
