/*
 * Cycles the player's aspect ratio on each click and updates the ratio button image to match, then
 * posts a show message to the bar's handler. The cycle runs fit, 16:9, 4:3, then back to fit.
 */
package com.almezo.media_widget;

import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;

class MediaControllerBarRatioClickListener implements View.OnClickListener {
    final MediaControllerBar controllerBar;
    MediaControllerBarRatioClickListener(MediaControllerBar controllerBar) {
        this.controllerBar = controllerBar;
    }

    @Override
    public void onClick(View v) {
        // The current ratio is read from the player, so the next step follows whatever ratio the
        // player holds now.
        switch (controllerBar.mediaPlayer.getCustomRatio()) {
            case VideoRenderView.ASPECT_FIT:
                // Each branch sets the next ratio and the image for that new ratio, not for the
                // one just left.
                controllerBar.mediaPlayer.setRatio(VideoRenderView.ASPECT_16_9);
                controllerBar.ratioButton.setImageDrawable(
                        ContextCompat.getDrawable(
                                controllerBar.getContext(),
                                R.drawable.media_controller_16_9_ratio_button));
                break;
            case VideoRenderView.ASPECT_16_9:
                controllerBar.mediaPlayer.setRatio(VideoRenderView.ASPECT_4_3);
                controllerBar.ratioButton.setImageDrawable(
                        ContextCompat.getDrawable(
                                controllerBar.getContext(),
                                R.drawable.media_controller_4_3_ratio_button));
                break;
            // Any ratio other than fit or 16:9, including 4:3 and the fill or wrap modes, resets
            // to fit, so the cycle always returns to its start.
            default:
                controllerBar.mediaPlayer.setRatio(VideoRenderView.ASPECT_FIT);
                controllerBar.ratioButton.setImageDrawable(
                        ContextCompat.getDrawable(
                                controllerBar.getContext(),
                                R.drawable.media_controller_default_ratio_button));
                break;
        }
        // The same show message as the toggle and fullscreen listeners; skipped when the bar has no
        // handler.
        if (controllerBar.handler != null) {
            Message.obtain(controllerBar.handler, TrailsMediaControllerView.MSG_SHOW, MediaControllerBar.HIDE_TIMEOUT, 0).sendToTarget();
        }
    }
}
