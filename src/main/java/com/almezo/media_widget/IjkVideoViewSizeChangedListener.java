/*
 * Updates the video view when the decoded video size changes, reading width, height and sample
 * aspect ratio from the player itself rather than the callback arguments. A nonzero size is pushed
 * to the render view, if present, followed by a layout request; a zero width or height leaves the
 * view untouched.
 */
package com.almezo.media_widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A listener fired when the video size of the IjkVideoView's player changes.
 */
class IjkVideoViewSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final IjkVideoView videoView;
    IjkVideoViewSizeChangedListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                   int sar_num, int sar_den) {
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        videoView.videoSarNum = mp.getVideoSarNum();
        videoView.videoSarDen = mp.getVideoSarDen();
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            if(videoView.renderView != null) {
                videoView.renderView.setVideoSize(videoView.videoWidth, videoView.videoHeight);
                videoView.renderView.setVideoSampleAspectRatio(videoView.videoSarNum,
                        videoView.videoSarDen);
            }
            videoView.requestLayout();
        }
    }
}
