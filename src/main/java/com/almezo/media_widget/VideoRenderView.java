package com.almezo.media_widget;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A view that can render a video to the user.
 */
public interface VideoRenderView {
    /**
     * These aspect modes are compared by value, so changing the numbers affects callers that
     * switch on them, such as the ratio cycling.
     */
    int ASPECT_FIT = 0;
    int ASPECT_FIT_PARENT = 1;
    int ASPECT_FILL_PARENT = 2;
    int ASPECT_WRAP_CONTENT = 3;
    int ASPECT_16_9 = 4;
    int ASPECT_4_3 = 5;

    /**
     * Get the {@link View} that this render view wraps.
     */
    View getView();

    /**
     * Get whether the size of this view is fixed detached from layout parameters.
     */
    boolean isFixedSize();

    /**
     * Set the aspect ratio this view should attempt to achieve.
     */
    void setAspectRatio(int aspectRatio);

    /**
     * Set the rectangular size of the internal surface view.
     * @param videoWidth The width of the underlying surface you'd like to request.
     * @param videoHeight The height of the underlying surface you'd like to request.
     */
    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * Set the pixel aspect ratio of the internal surface you wish to request.
     * @param videoSarNum Numerator in the ratio. I.e. 16_9 would be 16.
     * @param videoSarDen Denominator in the ratio. I.e. 16_9 would be 9.
     */
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    /**
     * A surface produced by a render view. Which of the three getters returns non-null depends on
     * the implementation.
     */
    interface RenderSurface {
        void attachToPlayer(IMediaPlayer player);
        @NonNull VideoRenderView getHost();

        @Nullable SurfaceTexture getSurfaceTexture();
        @Nullable Surface getSurface();
        @Nullable SurfaceHolder getSurfaceHolder();
    }

    /**
     * Surface lifecycle events. Receivers should check getHost, since several render views may
     * report to the same callback.
     */
    interface RenderCallback {
        void onSurfaceCreated(@NonNull RenderSurface surface, int width, int height);
        void onSurfaceDestroyed(@NonNull RenderSurface surface);

        void onSurfaceChanged(@NonNull RenderSurface surface, int format, int width, int height);
    }

    void addRenderCallback(@NonNull RenderCallback callback);
    void removeRenderCallback(@NonNull RenderCallback callback);
}
