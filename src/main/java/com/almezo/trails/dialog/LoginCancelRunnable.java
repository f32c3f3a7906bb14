/*
 * Dismisses the LoginHintDialog without opening the login screen.
 */
package com.almezo.trails.dialog;

class LoginCancelRunnable implements Runnable {

	final LoginCancelClickListener listener;

    LoginCancelRunnable(LoginCancelClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.dialog.dismiss();
    }
}
