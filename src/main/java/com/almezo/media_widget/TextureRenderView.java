/*
 * Renders video into a TextureView and reports the life of its SurfaceTexture to registered
 * callbacks. Sizing goes through VideoSizeMeasurer: setVideoSize, setVideoSampleAspectRatio and
 * setAspectRatio store values there and request a layout, and onMeasure then takes the measurer's
 * result. init installs SurfaceStateTracker as the texture listener. The tracker keeps the current
 * SurfaceTexture and size, and passes each create, change and destroy event to every callback.
 * Each event carries a TextureSurfaceHolder, which a player uses to obtain a Surface over that
 * texture.
 */
package com.almezo.media_widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TextureRenderView extends TextureView implements VideoRenderView {
    /**
     * Holds the video size, the sample aspect ratio and the display mode; onMeasure reads its
     * measured width and height.
     */
    private VideoSizeMeasurer measurer;
    /**
     * Owns the current SurfaceTexture and the surface size; getSurfaceHolder reads its texture
     * directly.
     */
    private SurfaceStateTracker surfaceListener;

    public TextureRenderView(Context context) {
        super(context);
        init(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextureRenderView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this, so the measurer and the listener exist before the first layout
     * or texture event arrives.
     */
    private void init(Context context) {
        measurer = new VideoSizeMeasurer(this);
        surfaceListener = new SurfaceStateTracker(this);
        this.setSurfaceTextureListener(surfaceListener);
    }

    //不锁屏，当播放视频的时候
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.setKeepScreenOn(true);
    }

    @Override
    public void onDetachedFromWindow() {
        this.setKeepScreenOn(false);
        super.onDetachedFromWindow();
    }

    //TextureView is View
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Zero or negative sizes are ignored, so the last valid size is kept and no relayout is
        // requested.
        if (width > 0 && height > 0) {
            measurer.setVideoSize(width, height);
            requestLayout();
        }
    }

    //像素长宽比，调整像素长宽比
    @Override
    public void setVideoSampleAspectRatio(int num, int den) {
        // Same guard as setVideoSize: a non-positive numerator or denominator leaves the previous
        // ratio in place.
        if (num > 0 && den > 0) {
            measurer.setSarSize(num, den);
            requestLayout();
        }
    }

    //长宽比例大小设置
    @Override
    public void setAspectRatio(int mode) {
        measurer.setDisplayMode(mode);
        requestLayout();
    }

    //Surface的长宽测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measurer's result fully replaces the View's default measurement;
        // setMeasuredDimension must be called for the onMeasure contract.
        measurer.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(measurer.getMeasuredWidth(), measurer.getMeasuredHeight());
    }

    //获得当前TextureView的TextureSurface
    public RenderSurface getSurfaceHolder() {
        // The holder wraps whatever texture exists at call time; before onSurfaceTextureAvailable
        // that texture is null, and getSurface then returns null.
        return new TextureSurfaceHolder(this, surfaceListener.surfaceTexture);
    }

    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
        surfaceListener.addCallback(callback);
    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {
        surfaceListener.removeCallback(callback);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(TextureRenderView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TextureRenderView.class.getName());
    }

    /**
     * Listener that remembers the latest texture state so late callbacks can be brought up to
     * date.
     */
    private static final class SurfaceStateTracker implements TextureView.SurfaceTextureListener {
        /**
         * Becomes the return value of onSurfaceTextureDestroyed; true lets TextureView release the
         * texture itself, false leaves the release to the app.
         */
        private boolean keepOnDestroy = true;
        /**
         * Used as a set: registering the same callback twice keeps one entry. Concurrent iteration
         * lets callbacks add or remove during dispatch without ConcurrentModificationException.
         */
        private Map<RenderCallback, Object> callbacks = new ConcurrentHashMap<>();
        /**
         * Weak, so the listener does not keep the view alive; a cleared reference yields holders
         * whose host is null.
         */
        private WeakReference<TextureRenderView> viewRef;
        private SurfaceTexture surfaceTexture;
        /**
         * True only after a size-change event since the last create or destroy; addCallback uses
         * it to decide whether to replay a size.
         */
        private boolean sizeChanged;
        private int surfaceWidth;
        private int surfaceHeight;

        public SurfaceStateTracker(@NonNull TextureRenderView trackedSurface) {
            viewRef = new WeakReference<>(trackedSurface);
        }

        public void setKeepOnDestroy(boolean keepOnDestroy) {
            this.keepOnDestroy = keepOnDestroy;
        }

        /**
         * Replays state to a late callback. It is told of creation with the stored size (0 x 0 if
         * no change event yet). If a size is known, it is also told of the change, e.g. a 1280 x
         * 720 surface yields created(1280,720) and then changed(0,1280,720).
         */
        public void addCallback(@NonNull RenderCallback callback) {
            callbacks.put(callback, callback);
            TextureSurfaceHolder holder = null;
            if (surfaceTexture != null) {
                holder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture);
                callback.onSurfaceCreated(holder, surfaceWidth, surfaceHeight);
            }
            if (sizeChanged) {
                if (holder == null) {
                    holder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture);
                }
                callback.onSurfaceChanged(holder, 0, surfaceWidth, surfaceHeight);
            }
        }

        public void removeCallback(@NonNull RenderCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            surfaceTexture = surface;
            // Creation resets the stored size. Callbacks get 0 x 0 rather than the width and
            // height arguments; a real size reaches them only through onSurfaceTextureSizeChanged.
            sizeChanged = false;
            surfaceWidth = 0;
            surfaceHeight = 0;

            RenderSurface holder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture);
            for (RenderCallback callback : callbacks.keySet()) {
                callback.onSurfaceCreated(holder, 0, 0);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            surfaceTexture = surface;
            sizeChanged = true;
            surfaceWidth = width;
            surfaceHeight = height;

            RenderSurface holder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture);
            for (RenderCallback callback : callbacks.keySet()) {
                callback.onSurfaceChanged(holder, 0, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The texture is kept rather than cleared, so holders passed to onSurfaceDestroyed
            // still expose it.
            surfaceTexture = surface;
            sizeChanged = false;
            surfaceWidth = 0;
            surfaceHeight = 0;

            RenderSurface holder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture);
            for (RenderCallback callback : callbacks.keySet()) {
                callback.onSurfaceDestroyed(holder);
            }
            return keepOnDestroy;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

    }

    /**
     * A RenderSurface backed by a SurfaceTexture instead of a SurfaceHolder.
     */
    private static final class TextureSurfaceHolder implements RenderSurface {
        private SurfaceTexture surfaceTexture;
        private TextureRenderView renderView;
        /**
         * Created lazily by getSurface and then reused for the life of this holder.
         */
        private Surface surface;

        public TextureSurfaceHolder(@NonNull TextureRenderView renderView, @Nullable SurfaceTexture surfaceTexture) {
            this.renderView = renderView;
            this.surfaceTexture = surfaceTexture;
            this.surface = null;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void attachToPlayer(IMediaPlayer player) {
            // A null player is ignored; otherwise the player draws into this holder's Surface,
            // which is null when there is no texture.
            if (null != player) {
                player.setSurface(getSurface());
            }
        }

        @NonNull
        @Override
        public VideoRenderView getHost() {
            return renderView;
        }

        @Nullable
        @Override
        public SurfaceHolder getSurfaceHolder() {
            // Texture-backed holders never have a SurfaceHolder; callers must use
            // getSurfaceTexture or getSurface.
            return null;
        }

        @Nullable
        @Override
        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }

        @Nullable
        @Override
        public Surface getSurface() {
            // One Surface is built per holder on first use. Each tracker event makes a new holder,
            // and so a new Surface.
            if (surfaceTexture == null) return null;
            if (surface == null) surface = new Surface(surfaceTexture);
            return surface;
        }
    }
}
