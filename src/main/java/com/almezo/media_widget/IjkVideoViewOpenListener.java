/*
 * Relays the player's open event, with its open flag, to the video view's open listener, passing
 * the view's own player field instead of the callback's player argument.
 */
package com.almezo.media_widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards video open events to the IjkVideoView's open listener.
 */
class IjkVideoViewOpenListener implements IMediaPlayer.OnVideoOpenListener {
    final IjkVideoView videoView;
    IjkVideoViewOpenListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onOpen(IMediaPlayer mp, boolean isOpen) {
        if (videoView.openListener != null) {
            videoView.openListener.onOpen(videoView.mediaPlayer, isOpen);
        }
    }
}
