/*
 * Logs the account out, finishes the dialog's owner activity, and then dismisses the dialog, in
 * that order.
 */
package com.almezo.trails.dialog;

import com.almezo.trails.TrailsApplication;

class LogoutRunnable implements Runnable {

	final LogoutClickListener listener;

	LogoutRunnable(LogoutClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		TrailsApplication.getInstance().getAccountManager().logout();
		this.listener.dialog.getOwnerActivity().finish();
		this.listener.dialog.dismiss();
	}
}
