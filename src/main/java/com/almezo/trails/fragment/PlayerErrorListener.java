/*
 * On a player error, switches the video view to the next source path from the fragment's iterator,
 * if one remains.
 */
package com.almezo.trails.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    final PlayerFragment fragment;

    PlayerErrorListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Stays false when there is no iterator or no path left, so the error is reported as not
        // handled.
        boolean handled = false;

        // fall back to the next source path if one is left
        if (fragment.pathIterator != null && fragment.pathIterator.hasNext()) {
            fragment.videoView.setVideoPath(fragment.pathIterator.next());
            handled = true;
        }

        return handled;
    }
}
