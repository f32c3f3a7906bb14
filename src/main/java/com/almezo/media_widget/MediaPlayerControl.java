/*
 * Defines the player operations the controllers call, plus a nested listener for playing and
 * paused state codes.
 */
package com.almezo.media_widget;

public interface MediaPlayerControl {
    interface PlayerStateListener {
        int STATE_PLAYING = 0;
        int STATE_PAUSED = 1;

        void onStateChanged(int newState);
    }
    
    void start();
    void pause();
    int getDuration();
    int getCurrentPosition();
    void seekTo(long pos);
    boolean isPlaying();
    int getBufferPercentage();
    boolean canPause();
    boolean canSeekBackward();
    boolean canSeekForward();
    boolean isFullScreen();
    /**
     * Listeners are told of state through the codes 0 for playing and 1 for paused.
     */
    void addStateListener(PlayerStateListener listener);
    void setLocked(boolean locked);
    void setRatio(int ratio);
    int getCustomRatio();
}
