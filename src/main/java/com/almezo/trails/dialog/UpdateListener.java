/*
 * Reports the result of the update check started by UpdateRunnable as a toast chosen by status
 * code.
 */
package com.almezo.trails.dialog;

import com.almezo.trails.R;
import com.almezo.trails.utils.ToastHelper;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener {

	final UpdateRunnable runnable;

	UpdateListener(UpdateRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onUpdateReturned(int status, UpdateResponse response) {
		// Status 0 needs no toast; the other statuses report the result.
		switch (status) {
		case 0:
			break;
		// Status 1 shows no_update and status 3 shows connect_timeout; any other status except 0
		// shows the generic error.
		case 1:
			ToastHelper.showToast(R.string.no_update);
			break;
		case 3:
			ToastHelper.showToast(R.string.connect_timeout);
			break;
		default:
			ToastHelper.showToast(R.string.error);
			break;
		}
	}
}
