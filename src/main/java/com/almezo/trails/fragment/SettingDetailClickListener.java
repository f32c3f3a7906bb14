/*
 * Counts clicks on the detail view and opens the easter-egg dialog on the fifth; each click also
 * schedules a reset one second later.
 */
package com.almezo.trails.fragment;

import android.view.View;

import com.almezo.trails.dialog.EasterEggDialog;

class SettingDetailClickListener implements View.OnClickListener {
    final SettingDetailFragment fragment;

    SettingDetailClickListener(SettingDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clickCount++;

        // the fifth click within a second opens the dialog
        if (fragment.clickCount == 5) {
            new EasterEggDialog(fragment.getActivity()).show();
        }

        fragment.handler.postDelayed(new ResetClickCountTask(this), 1000);
    }
}
