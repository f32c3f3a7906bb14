package com.almezo.media_widget;

import android.widget.SeekBar;

/**
 * This is a {@link SeekBar} listener that updates the media player's position.
 */
class TrailsMediaControllerViewSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TrailsMediaControllerView trailsView;
    TrailsMediaControllerViewSeekListener(TrailsMediaControllerView controllerView) {
        this.trailsView = controllerView;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        trailsView.startSeeking(trailsView.mediaPlayer.getCurrentPosition());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code, not by the user, must not seek, or updating the bar would
        // seek in a loop.
        if (!fromUser) return;

        // Calculate the actual position in milliseconds.
        long durationLong = trailsView.duration;
        // Seek bar progress runs 0 to 1000. For example, progress 250 of a 60000 ms duration gives
        // 15000 ms. The long product avoids int overflow before the division.
        long newPosition = durationLong * progress / 1000L;

        // Seek to that position.
        trailsView.displayProgress((int) newPosition, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Calculate the actual position in milliseconds and stop tracking the touch.
        int progress = seekBar.getProgress();
        long durationLong = trailsView.duration;
        // Recomputes the position from the final progress so that stopSeeking gets the exact release
        // point.
        long newPosition = durationLong * progress / 1000L;
        trailsView.stopSeeking((int) newPosition);
    }
}
