/*
 * When a video opens successfully while the logo thread is still alive and not interrupted, stops
 * its drawing and shows the media controller.
 */
package com.almezo.trails.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerVideoOpenListener implements IMediaPlayer.OnVideoOpenListener {
    final PlayerFragment fragment;

    PlayerVideoOpenListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpen(IMediaPlayer mp, boolean isSuccess) {
        if (fragment.logoThread.isAlive() && !fragment.logoThread.isInterrupted() && isSuccess) {
            fragment.logoThread.stopDrawing();
            fragment.mediaController.show();
        }
    }
}
