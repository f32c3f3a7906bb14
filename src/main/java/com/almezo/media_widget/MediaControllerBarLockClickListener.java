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
            // Sends the hide message, unlike the show messages sent by the other bar buttons.
            Message.obtain(controllerBar.handler, TrailsMediaControllerView.MSG_HIDE, 0, 0).sendToTarget();
        }
    }
}
