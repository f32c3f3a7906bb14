/*
 * Runs when the player finishes preparing: marks the view prepared, notifies the client, enables
 * the controller, records the video size, applies any pending seek, and decides whether to start
 * now. When the size is known and the render view either is not fixed-size or its surface already
 * matches the video, playback starts here if the target is playing. Otherwise start is left to the
 * surface-changed handler in the render callback.
 */
package com.almezo.media_widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A listener fired when the IjkVideoView's player is prepared.
 */
class IjkVideoViewPreparedListener implements IMediaPlayer.OnPreparedListener {
    final IjkVideoView videoView;
    IjkVideoViewPreparedListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // 2: prepared
        videoView.currentState = 2;
        if (videoView.preparedListener != null) {
            videoView.preparedListener.onPrepared(videoView.mediaPlayer);
        }
        if (videoView.mediaController != null) {
            videoView.mediaController.setEnabled(true);
        }
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        // A pending seek of 0 means none; any other value is replayed once the player is prepared.
        long seekToPosition = videoView.seekWhenPrepared;
        if (seekToPosition != 0) {
            videoView.seekTo(seekToPosition);
        }
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            if(videoView.renderView != null) {
                videoView.renderView.setVideoSize(videoView.videoWidth, videoView.videoHeight);
                // Uses the sample aspect ratio values already stored on the view, since this
                // callback does not read them from the player.
                videoView.renderView.setVideoSampleAspectRatio(videoView.videoSarNum, videoView.videoSarDen);
            }
            if (!videoView.renderView.isFixedSize() ||
                    videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight) {
                // The surface already fits the video, so start here
                // instead of in the surface-changed callback.
                if (videoView.targetState == IjkVideoView.STATE_PLAYING) {
                    videoView.start();
                    if (videoView.mediaController != null) {
                        videoView.mediaController.show();
                    }
                }
                else if (!videoView.isPlaying() &&
                        (seekToPosition != 0 || videoView.getCurrentPosition() > 0) &&
                        videoView.mediaController != null) {
                    // Shown for a paused video that has a pending seek or has already progressed,
                    // so the user can resume from there.
                    videoView.mediaController.show(0);
                }
            }
        }
        else {
            // The video size is not known yet; start anyway.
            if (videoView.targetState == IjkVideoView.STATE_PLAYING) {
                // A zero width or height skips the surface-size check entirely, so playback starts
                // whenever the target is playing.
                videoView.start();
            }
        }
    }
}
