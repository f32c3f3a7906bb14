/*
 * Once the player is prepared, seeks the video view to the fragment's saved lastPosition and locks
 * the media controller.
 */
package com.almezo.trails.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    final PlayerFragment fragment;

    PlayerPreparedListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        fragment.videoView.seekTo(fragment.lastPosition);
        fragment.mediaController.setLock(true);
    }
}
