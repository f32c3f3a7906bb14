/*
 * Confirm button handler for EasterEggDialog. It posts EasterEggDismissRunnable to the clicked
 * view to close the dialog.
 */
package com.almezo.trails.dialog;

import android.view.View;

class EasterEggClickListener implements View.OnClickListener {

	final EasterEggDialog dialog;

    EasterEggClickListener(EasterEggDialog dialog) {
        this.dialog = dialog;
    }

	public void onClick(View view) {
        view.post(new EasterEggDismissRunnable(this));
	}
}
