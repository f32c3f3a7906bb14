package com.almezo.media_widget;

/**
 * A {@link com.almezo.media_widget.MediaPlayerControl.PlayerStateListener} which updates the controls
 * when state changes.
 */ 
class MealtimeMediaControllerViewStateListener implements MediaPlayerControl.PlayerStateListener {
    final MealtimeMediaControllerView mealtimeView;
    MealtimeMediaControllerViewStateListener(MealtimeMediaControllerView controllerView) {
        this.mealtimeView = controllerView;
    }

    @Override
    public void onStateChanged(int newState) {
        // The same icon mapping as the click listener; states other than playing and paused are
        // ignored.
        switch (newState) {
            case MediaPlayerControl.PlayerStateListener.STATE_PLAYING:
                // Change to the pause image.
                mealtimeView.updatePlayPauseButton(false, R.drawable.mealtime_pause_button);
                break;
            case MediaPlayerControl.PlayerStateListener.STATE_PAUSED:
                // Change back to the play image.
                mealtimeView.updatePlayPauseButton(true, R.drawable.mealtime_play_button);
                break;
        }
    }
}
