/*
 * Dismisses the EasterEggDialog, reached through the listener that posted this runnable.
 */
package com.almezo.trails.dialog;

class EasterEggDismissRunnable implements Runnable {

	final EasterEggClickListener listener;

    EasterEggDismissRunnable(EasterEggClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.dialog.dismiss();
    }
}
