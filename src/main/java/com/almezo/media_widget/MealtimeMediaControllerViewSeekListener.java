package com.almezo.media_widget;

import android.widget.SeekBar;

/**
 * This is a {@link SeekBar} listener that updates the media player's position.
 */
class MealtimeMediaControllerViewSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MealtimeMediaControllerView mealtimeView;
    MealtimeMediaControllerViewSeekListener(MealtimeMediaControllerView controllerView) {
        this.mealtimeView = controllerView;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mealtimeView.startSeek(mealtimeView.mediaPlayer.getCurrentPosition());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only seeks made by the user are applied, so progress updates made by code cannot trigger
        // a seek loop.
        if (!fromUser) return;

        // Calculate the actual position in milliseconds.
        long durationLong = mealtimeView.duration;
        // Progress runs 0 to 1000. For example, progress 500 of a 90000 ms duration gives 45000
        // ms; the long product avoids overflow.
        long newPosition = durationLong * progress / 1000L;

        // Seek to that position.
        mealtimeView.seekTo((int) newPosition, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Calculate the actual position in milliseconds and stop tracking the touch.
        int progress = seekBar.getProgress();
        long durationLong = mealtimeView.duration;
        // The final position comes from the bar's progress at release.
        long newPosition = durationLong * progress / 1000L;
        mealtimeView.stopSeek((int) newPosition);
    }
}
