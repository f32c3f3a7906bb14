/*
 * Handles the fullscreen button by asking the hosting activity, cast to FragmentActivity, for
 * landscape orientation, then posting a show message carrying the bar's hide timeout to the bar's
 * handler when the bar has one.
 */
package com.almezo.media_widget;

import android.content.pm.ActivityInfo;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

class MediaControllerBarFullscreenClickListener implements View.OnClickListener {
    final MediaControllerBar controllerBar;
    MediaControllerBarFullscreenClickListener(MediaControllerBar controllerBar) {
        this.controllerBar = controllerBar;
    }

    @Override
    public void onClick(View v) {
        // Request landscape mode.
        ((FragmentActivity) controllerBar.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (controllerBar.handler != null) {
            // The same show message the toggle and ratio listeners send after a click.
            Message.obtain(controllerBar.handler, TrailsMediaControllerView.MSG_SHOW, MediaControllerBar.HIDE_TIMEOUT, 0).sendToTarget();
        }
    }
}
