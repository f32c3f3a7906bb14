/*
 * Starts a forced update check with the dialog's context, then dismisses the dialog.
 * UpdateListener is set before the check begins so that the result gets reported.
 */
package com.almezo.trails.dialog;

import com.umeng.update.UmengUpdateAgent;

class UpdateRunnable implements Runnable {

	final UpdateClickListener listener;

	UpdateRunnable(UpdateClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
		UmengUpdateAgent.forceUpdate(this.listener.dialog.getContext());
		this.listener.dialog.dismiss();
	}
}
