/*
 * Relays each of the three seek bar events unchanged to the controller bar's own seek listener,
 * skipping any event while that listener is null, so the bar's owner can react to seeking.
 */
package com.almezo.media_widget;

import android.widget.SeekBar;

class MealtimeMediaControllerBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MealtimeMediaControllerBar controllerBar;
    MealtimeMediaControllerBarSeekListener(MealtimeMediaControllerBar controllerBar) {
        this.controllerBar = controllerBar;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (controllerBar.seekListener != null) {
            controllerBar.seekListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also called for programmatic changes; the fromUser flag is passed through so the
        // receiver can filter them.
        if (controllerBar.seekListener != null) {
            controllerBar.seekListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (controllerBar.seekListener != null) {
            controllerBar.seekListener.onStopTrackingTouch(seekBar);
        }
    }
}
