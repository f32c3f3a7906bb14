/*
 * Update button handler for UpdateHintDialog. It posts UpdateRunnable to the clicked view.
 */
package com.almezo.trails.dialog;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {

	final UpdateHintDialog dialog;

    UpdateClickListener(UpdateHintDialog dialog) {
        this.dialog = dialog;
    }

	public void onClick(View view) {
        view.post(new UpdateRunnable(this));
	}
}
