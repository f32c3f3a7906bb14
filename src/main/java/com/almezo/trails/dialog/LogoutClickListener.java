/*
 * Logout button handler for LogoutHintDialog. It posts LogoutRunnable to the clicked view.
 */
package com.almezo.trails.dialog;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

	final LogoutHintDialog dialog;

    LogoutClickListener(LogoutHintDialog dialog) {
        this.dialog = dialog;
    }

	public void onClick(View view) {
        view.post(new LogoutRunnable(this));
	}
}
