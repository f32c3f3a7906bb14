/*
 * Handles player errors: logs both codes, puts the video view into its error state, hides the
 * controller, then lets the view's own error listener claim the error. If that listener does not
 * claim it and the view is attached to a window, an alert dialog is shown whose message depends on
 * the framework code. The method reports every error as handled.
 */
package com.almezo.media_widget;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * An error listener
 */
class IjkVideoViewErrorListener implements IMediaPlayer.OnErrorListener {
    final IjkVideoView videoView;

    IjkVideoViewErrorListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
        Log.d(videoView.TAG, "Error: " + framework_err + "," + impl_err);
        videoView.currentState = IjkVideoView.STATE_ERROR;
        videoView.targetState = IjkVideoView.STATE_ERROR;

        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }

    /* If an error handler has been supplied, use it and finish. */
        if (videoView.errorListener != null) {
            // A true result from the client listener skips the dialog; false falls through to the
            // dialog check.
            if (videoView.errorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
                return true;
            }
        }

    /* Otherwise, pop up an error dialog, but only while
     * we're attached to a window.
     */
        if (videoView.getWindowToken() != null) {
            int messageId;
            // 200: invalid progressive playback
            if (framework_err == 200) {
                messageId = R.string.vitamio_videoview_error_text_invalid_progressive_playback;
            } else {
                messageId = R.string.vitamio_videoview_error_text_unknown;
            }

            // The cast requires the view's context to be a FragmentActivity; the dialog's button
            // routes to the view's completion listener.
            AlertDialogFragment.builder()
                    .setTitle(R.string.vitamio_videoview_error_title)
                    .setMessage(messageId)
                    .setPositiveButton(R.string.vitamio_videoview_error_button,
                            new IjkVideoViewErrorDialogClickListener(this))
                    .show(((FragmentActivity) videoView.getContext()).getSupportFragmentManager());
        }
        // Returned even when no dialog was shown, for example while the view is detached from its
        // window.
        return true;
    }
}
