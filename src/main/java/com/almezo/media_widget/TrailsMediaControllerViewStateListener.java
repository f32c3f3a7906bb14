package com.almezo.media_widget;

/**
 * A {@link MediaPlayerControl.PlayerStateListener} which updates the controls when state changes.
 */
class TrailsMediaControllerViewStateListener implements MediaPlayerControl.PlayerStateListener {
    final TrailsMediaControllerView trailsView;
    TrailsMediaControllerViewStateListener(TrailsMediaControllerView controllerView) {
        this.trailsView = controllerView;
    }

    @Override
    public void onStateChanged(int newState) {
        // While playing, the pause image is used and the pause button is hidden; while paused, the
        // play image is shown. Other states are ignored.
        switch (newState) {
            case MediaPlayerControl.PlayerStateListener.STATE_PLAYING:
                // Change to the pause image.
                trailsView.updatePlayPauseImage(false, R.drawable.media_pause_button);
                break;
            case MediaPlayerControl.PlayerStateListener.STATE_PAUSED:
                // Change back to the play image.
                trailsView.updatePlayPauseImage(true, R.drawable.media_play_button);
                break;
        }
    }
}
