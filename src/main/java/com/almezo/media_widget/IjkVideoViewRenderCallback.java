/*
 * Connects the render view's surface lifecycle to the video view. Creation stores the surface and
 * either binds it to the existing player or opens the video; a size change records the surface
 * size and may start playback; destruction drops the surface and releases the player. Each
 * callback first logs and ignores surfaces whose host is not the view's current render view.
 */
package com.almezo.media_widget;

import android.support.annotation.NonNull;
import android.util.Log;

class IjkVideoViewRenderCallback implements VideoRenderView.RenderCallback {
    final IjkVideoView videoView;
    IjkVideoViewRenderCallback(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSurfaceChanged(@NonNull VideoRenderView.RenderSurface surface, int format, int width, int height) {
        if (surface.getHost() != videoView.renderView) {
            Log.e(videoView.TAG, "onSurfaceChanged: unmatched render callback\n");
            return;
        }

        videoView.surfaceWidth = width;
        videoView.surfaceHeight = height;
        boolean isValidState =  (videoView.targetState == IjkVideoView.STATE_PLAYING);
        // A fixed-size surface must match the video exactly, for example a 1280x720 video needs a
        // 1280x720 surface; otherwise start waits for a later change.
        boolean hasValidSize = !videoView.renderView.isFixedSize() || (videoView.videoWidth == width && videoView.videoHeight == height);
        // Start also needs a player and a playing target; any pending seek is applied before
        // starting.
        if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
            if (videoView.seekWhenPrepared != 0) {
                videoView.seekTo(videoView.seekWhenPrepared);
            }
            videoView.start();
        }
    }

    @Override
    public void onSurfaceCreated(@NonNull VideoRenderView.RenderSurface surface, int width, int height) {
        if (surface.getHost() != videoView.renderView) {
            Log.e(videoView.TAG, "onSurfaceCreated: unmatched render callback\n");
            return;
        }

        videoView.renderSurface = surface;
        if (videoView.mediaPlayer != null) {
            videoView.bindSurfaceToMediaPlayer(videoView.mediaPlayer, surface);
        } else {
            videoView.openVideo();
        }
    }

    @Override
    public void onSurfaceDestroyed(@NonNull VideoRenderView.RenderSurface surface) {
        if (surface.getHost() != videoView.renderView) {
            Log.e(videoView.TAG, "onSurfaceDestroyed: unmatched render callback\n");
            return;
        }

        // Clear the reference to the render surface.
        videoView.renderSurface = null;

        videoView.release();
    }
}
