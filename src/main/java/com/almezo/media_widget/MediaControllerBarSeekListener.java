/*
 * Relays the seek bar's start, change and stop events unchanged to the controller bar's seek
 * listener, ignoring each event while that listener is null.
 */
package com.almezo.media_widget;

import android.widget.SeekBar;

class MediaControllerBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MediaControllerBar controllerBar;
    MediaControllerBarSeekListener(MediaControllerBar controllerBar) {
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
        // Programmatic progress updates are relayed too, with fromUser telling them apart from
        // drags.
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
