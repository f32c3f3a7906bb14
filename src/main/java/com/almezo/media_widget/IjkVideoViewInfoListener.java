/*
 * Forwards player info events to the video view's info listener, if one is set, and always reports
 * them handled by returning true.
 */
package com.almezo.media_widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A listener that handles information.
 */
class IjkVideoViewInfoListener implements IMediaPlayer.OnInfoListener {
    final IjkVideoView videoView;
    IjkVideoViewInfoListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (videoView.infoListener != null) {
            videoView.infoListener.onInfo(mp, what, extra);
        }
        return true;
    }
}
