/*
 * Cancel button handler for LogoutHintDialog. It posts LogoutCancelRunnable to the view, so the
 * dialog closes after the click.
 */
package com.almezo.trails.dialog;

import android.view.View;

class LogoutCancelClickListener implements View.OnClickListener {

	final LogoutHintDialog dialog;

    LogoutCancelClickListener(LogoutHintDialog dialog) {
        this.dialog = dialog;
    }

	public void onClick(View view) {
        view.post(new LogoutCancelRunnable(this));
	}
}
