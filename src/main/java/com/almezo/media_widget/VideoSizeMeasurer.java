/*
 * Computes the size a video view should take from the view's measure specs, the video's pixel
 * size, an optional sample aspect ratio (SAR) and a display mode code. The owning view sets the
 * video size, SAR and mode. It then calls onMeasure with the specs it received and reads the
 * result back through getMeasuredWidth and getMeasuredHeight. The stored result changes only when
 * onMeasure runs again. Only a weak reference to the owner view is kept.
 */
package com.almezo.media_widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 视频传递进来的原始尺寸，获取一个自行决定显示尺寸的控制器。
 */
public final class VideoSizeMeasurer {
    /**
     * Weak, so the measurer does not keep its owner view alive; getView returns null once the view
     * has been collected.
     */
    private WeakReference<View> viewRef;
    private int videoWidth;
    private int videoHeight;
    /**
     * The SAR scales the video's pixel ratio only when both parts are positive, so leaving them at
     * zero treats pixels as square.
     */
    private int sarWidth;
    private int sarHeight;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Mode code as listed at setDisplayMode; the default 0 fits the video inside the available
     * space.
     */
    private int displayMode = 0;

    public VideoSizeMeasurer(View owner) {
        this.viewRef = new WeakReference<>(owner);
    }

    public View getView() {
        return this.viewRef == null ? null : this.viewRef.get();
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setSarSize(int width, int height) {
        this.sarWidth = width;
        this.sarHeight = height;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize yields the spec size for AT_MOST and EXACTLY and the video size for
        // UNSPECIFIED; these stay the result when no branch below replaces them.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (displayMode != 3) {
            if (videoWidth > 0 && videoHeight > 0) {
                int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

                // 当设定的尺寸有限制的情况
                if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                    // 设定约束
                    float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;

                    // 准备一个默认的目标宽高比。
                    float displayAspectRatio;
                    // 具体算法可选的配置值
                    switch (displayMode) {
                        case 4:
                            displayAspectRatio = 16.0f / 9.0f;
                            break;
                        case 5:
                            displayAspectRatio = 4.0f / 3.0f;
                            break;
                        default: {
                            // Pixel ratio times SAR, e.g. a 720x576 video with SAR 16:15 gives
                            // 1.25 × 16/15 ≈ 1.333.
                            displayAspectRatio = (float) videoWidth / (float) videoHeight;
                            if (sarWidth > 0 && sarHeight > 0) displayAspectRatio = displayAspectRatio * sarWidth / sarHeight;
                        }
                        break;
                    }

                    // 目标宽高比是否大于可用空间的宽高比
                    boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                    // Example with both specs AT_MOST 1080x1920 and a 1920x1080 video: 1.778 >
                    // 0.5625, so shouldBeWider is true. Mode 0 gives 1080x607. Mode 1 gives
                    // 3413x1920.
                    switch (displayMode) {
                        // Mode 1 matches the space on the side that leaves the other side larger
                        // than the spec, so the video covers the whole area and overruns it in one
                        // direction.
                        case 1:
                            if (shouldBeWider) {
                                // use parent height
                                height = heightSpecSize;
                                width = (int) (height * displayAspectRatio);
                            } else {
                                // use parent width
                                width = widthSpecSize;
                                height = (int) (width / displayAspectRatio);
                            }
                            break;
                        default:
                            if (shouldBeWider) {
                                // not enough space, use parent width
                                width = widthSpecSize;
                                // Mode 2 and any code without its own case also cap at the video's
                                // own pixel size, so a small video is never scaled up; e.g. a
                                // 640x360 video in 1080x1920 stays 640x360.
                                width = Math.min(videoWidth, width);
                                height = (int) (width / displayAspectRatio);
                            } else {
                                // not enough space, use parent height
                                height = heightSpecSize;
                                height = Math.min(videoHeight, height);
                                width = (int) (height * displayAspectRatio);
                            }
                            break;
                        case 0:
                        case 4:
                        case 5:
                            // Modes 0, 4 and 5 match the limiting side exactly and scale the other
                            // side down, so the result fits inside the spec.
                            if (shouldBeWider) {
                                width = widthSpecSize;
                                height = (int) (width / displayAspectRatio);
                            } else {
                                height = heightSpecSize;
                                width = (int) (height * displayAspectRatio);
                            }
                            break;
                    }

                }
                // 当匹配模型为固定值，按最小边匹配自身比例
                else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                    // the size is independently predefined now
                    // adjust for aspect ratio disrespecting
                    if (videoWidth * heightSpecSize < videoHeight * widthSpecSize) {
                        width = videoWidth * heightSpecSize / videoHeight;
                        height = heightSpecSize;
                    } else if (videoWidth * heightSpecSize > videoHeight * widthSpecSize) {
                        width = widthSpecSize;
                        height = videoHeight * widthSpecSize / videoWidth;
                    } else {
                        width = widthSpecSize;
                        height = heightSpecSize;
                    }
                }
                // 根据宽度/高度最小约束，计算实际尺寸
                else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                    // only the width is predefined now
                    width = widthSpecSize;
                    // Height follows the video ratio, e.g. width 1080 with a 1920x1080 video gives
                    // 607. When an AT_MOST height is smaller, height is clamped while width stays
                    // at the spec size.
                    height = videoHeight * width / videoWidth;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        // too tall, clamp height
                        height = heightSpecSize;
                    } else {
                        width = widthSpecSize;
                    }

                } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                    // Mirror of the width-only case: width follows the ratio. When an AT_MOST
                    // width is smaller, width is clamped while height stays at the spec size.
                    width = videoWidth * heightSpecSize / videoHeight;
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        // too wide, clamp width
                        width = widthSpecSize;
                        height = heightSpecSize;
                    } else {
                        height = heightSpecSize;
                    }
                }
                // 计算对应的尺寸，填充
                else {
                    // neither the width nor the height are predefined
                    // size is based on the video size, with a constraint
                    width = videoWidth;
                    height = videoHeight;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        // too tall, decrease both width and height
                        height = heightSpecSize;
                        width = videoWidth * height / videoHeight;
                    }
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        // too wide, decrease both width and height
                        width = widthSpecSize;
                        height = videoHeight * width / videoWidth;
                    }
                }
            } else {
                Log.d(this.getClass().getName(), "here here here");
                // Without a known video size, the box is 16:9 from the default width, e.g. 1080
                // gives 607, whatever the height spec says.
                height = width * 9 / 16;
            }
        } else {
            // match parent 模式直接沿用传入的测量值
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        }
        // Stored only here, so the getters return the last onMeasure result, or zero before the
        // first call.
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * 设置播放窗口的显示模式：
     * <ul>
     *     <li>0: fit parent</li>
     *     <li>1: fill parent</li>
     *     <li>2: wrap content</li>
     *     <li>3: match parent</li>
     *     <li>4: 16:9</li>
     *     <li>5: 4:3</li>
     * </ul>
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Maps mode codes to display labels; any code outside 0–5 gets "默认".
     */
    @NonNull
    public static String getDisplayModeName(Context context, int displayMode) {
        String name;
        switch (displayMode) {
            case 4:
                name = "16:9";
                break;
            case 5:
                name = "4:3";
                break;
            case 0:
                name = "fit parent";
                break;
            case 3:
                name = "match parent";
                break;
            case 1:
                name = "fill parent";
                break;
            case 2:
                name = "wrap content";
                break;
            default:
                name = "默认";
                break;
        }
        return name;
    }
}
