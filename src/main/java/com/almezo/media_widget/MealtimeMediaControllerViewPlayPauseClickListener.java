/*
 * Toggles playback from the play/pause button, starting or pausing the player by its current state
 * and swapping the button image.
 */
package com.almezo.media_widget;

import android.view.View;

class MealtimeMediaControllerViewPlayPauseClickListener implements View.OnClickListener {
    final MealtimeMediaControllerView mealtimeView;
    MealtimeMediaControllerViewPlayPauseClickListener(MealtimeMediaControllerView controllerView) {
        this.mealtimeView = controllerView;
    }

    @Override
    public void onClick(View v) {
        final boolean isPlaying = mealtimeView.mediaPlayer.isPlaying();
        if (!isPlaying) {
            mealtimeView.mediaPlayer.start();
            // After start the pause image is shown; the pause branch mirrors this with true and
            // the play image.
            mealtimeView.updatePlayPauseButton(false, R.drawable.mealtime_pause_button);
        } else {
            mealtimeView.mediaPlayer.pause();
            mealtimeView.updatePlayPauseButton(true, R.drawable.mealtime_play_button);
        }
    }
}
