/*
 * Keeps the controller bar's play/pause button image in step with player state: playing shows the
 * bar's pause image, paused shows its play image.
 */
package com.almezo.media_widget;

class MediaControllerBarStateListener implements MediaPlayerControl.PlayerStateListener {
    final MediaControllerBar controllerBar;
    MediaControllerBarStateListener(MediaControllerBar controllerBar) {
        this.controllerBar = controllerBar;
    }

    @Override
    public void onStateChanged(int newState) {
        // With no button, state changes are ignored; any state code other than the two defined
        // leaves the image as it is.
        if (controllerBar.playPauseButton != null) {
            switch (newState) {
                case MediaPlayerControl.PlayerStateListener.STATE_PLAYING:
                    controllerBar.playPauseButton.setImageResource(controllerBar.pauseImageRes);
                    break;
                case MediaPlayerControl.PlayerStateListener.STATE_PAUSED:
                    controllerBar.playPauseButton.setImageResource(controllerBar.playImageRes);
                    break;
            }
        }
    }
}
