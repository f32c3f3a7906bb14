/*
 * Toggles playback on a play/pause click, starting or pausing the player by its current state,
 * then refreshing the view's play/pause state with false.
 */
package com.almezo.media_widget;

import android.view.View;

class TrailsMediaControllerViewPlayPauseClickListener implements View.OnClickListener {
    final TrailsMediaControllerView trailsView;
    TrailsMediaControllerViewPlayPauseClickListener(TrailsMediaControllerView controllerView) {
        this.trailsView = controllerView;
    }

    @Override
    public void onClick(View v) {
        final boolean isPlaying = trailsView.mediaPlayer.isPlaying();
        if (!isPlaying) {
            trailsView.mediaPlayer.start();
        } else {
            trailsView.mediaPlayer.pause();
        }
        trailsView.updatePlayPauseState(false);
    }
}
