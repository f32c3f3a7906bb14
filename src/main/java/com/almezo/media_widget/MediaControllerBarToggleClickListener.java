/*
 * Handles the play/pause button by toggling playback through the bar, then posting a show message
 * with the bar's hide timeout when the bar has a handler.
 */
package com.almezo.media_widget;

import android.os.Message;
import android.view.View;

class MediaControllerBarToggleClickListener implements View.OnClickListener {
    final MediaControllerBar controllerBar;
    MediaControllerBarToggleClickListener(MediaControllerBar controllerBar) {
        this.controllerBar = controllerBar;
    }

    @Override
    public void onClick(View v) {
        controllerBar.togglePlayPause();
        if (controllerBar.handler != null) {
            Message.obtain(controllerBar.handler, TrailsMediaControllerView.MSG_SHOW, MediaControllerBar.HIDE_TIMEOUT, 0).sendToTarget();
        }
    }
}
