/*
 * Opens the app's "/login" path URI with the dialog's context, then dismisses the dialog.
 */
package com.almezo.trails.dialog;

import com.almezo.trails.utils.UriHelper;

class LoginRunnable implements Runnable {

	final LoginClickListener listener;

	LoginRunnable(LoginClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		UriHelper.openUri(this.listener.dialog.getContext(), UriHelper.buildPathUri("/login"));
		this.listener.dialog.dismiss();
	}
}
