package com.almezo.media_widget;

/**
 * Controls for a media player that can be shown and hidden.
 */
public interface MediaControl {
    void show();

    /**
     * Timeout is in milliseconds; 0 means no auto-hide in TrailsMediaControllerView.
     */
    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaPlayerControl player);
}
