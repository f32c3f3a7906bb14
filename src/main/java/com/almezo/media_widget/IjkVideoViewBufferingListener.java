package com.almezo.media_widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A buffering listener that simply updates the buffering percentage for the IjkVideoView.
 */
class IjkVideoViewBufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
    final IjkVideoView videoView;

    IjkVideoViewBufferingListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Stores the latest percentage only; no UI is updated from this callback.
        videoView.bufferPercentage = percent;
    }
}
