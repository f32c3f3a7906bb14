/*
 * Zeroes the detail fragment's click count through its listener; SettingDetailClickListener posts
 * this task one second after each click.
 */
package com.almezo.trails.fragment;

class ResetClickCountTask implements Runnable {
    final SettingDetailClickListener listener;

    ResetClickCountTask(SettingDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.clickCount = 0;
    }
}
