/*
 * Handles end of playback: sets both state fields of the video view to 5, hides its controller if
 * present, forwards to the view's completion listener, then reports paused to each state listener.
 */
package com.almezo.media_widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A listener fired when playback of the IjkVideoView's stream completes.
 */
class IjkVideoViewCompletionListener implements IMediaPlayer.OnCompletionListener {
    final IjkVideoView videoView;
    IjkVideoViewCompletionListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // 5: playback completed
        videoView.currentState = 5;
        videoView.targetState = 5;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        if (videoView.completionListener != null) {
            videoView.completionListener.onCompletion(videoView.mediaPlayer);
        }

        // Notify all state listeners.
        for (MediaPlayerControl.PlayerStateListener listener : videoView.stateListeners) {
            // The state listener interface defines only playing and paused codes, so completion is
            // reported as paused.
            listener.onStateChanged(MediaPlayerControl.PlayerStateListener.STATE_PAUSED);
        }
    }
}
