package com.almezo.media_widget;

import android.os.Message;
import android.view.View;

/**
 * Locks the player when the bar's lock button is clicked.
 */
class MediaControllerBarLockClickListener implements View.OnClickListener {
    final MediaControllerBar controllerBar;
    MediaControllerBarLockClickListener(MediaControllerBar controllerBar) {
        this.controllerBar = controllerBar;
    }

    @Override
    public void onClick(View v) {
        // Lock the media player.
        controllerBar.mediaPlayer.setLocked(true);
        if (controllerBar.handler != null) {
            // Sends message what 1 with no delay argument, unlike the what 0 messages sent by the
            // other bar buttons.
            Message.obtain(controllerBar.handler, 1, 0, 0).sendToTarget();
        }
    }
}
