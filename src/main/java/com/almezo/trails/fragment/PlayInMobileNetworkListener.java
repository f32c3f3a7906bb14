/*
 * Each time the switch changes, saves its checked state as the play_in_mobile_network boolean in
 * the settings preferences, with no further checks or UI updates.
 */
package com.almezo.trails.fragment;

import android.widget.CompoundButton;

import com.almezo.trails.utils.PrefsHelper;

class PlayInMobileNetworkListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment fragment;

    PlayInMobileNetworkListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsHelper.putBooleanPref("settings", "play_in_mobile_network", isChecked);
    }
}
