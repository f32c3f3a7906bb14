/*
 * Top title bar with separate portrait and landscape layouts; only the one matching the current
 * orientation is visible, and its title text and back button are bound to the fields. updateLayout
 * runs after inflation and on every configuration change, rebinding the title view and back
 * listener to the visible layout and reapplying the stored title. show and hide slide the whole
 * bar in from the top or out to the top, and the showing flag turns repeated calls into no-ops.
 */
package com.almezo.media_widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MediaTitleBar extends FrameLayout {

    public MediaTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The animations are loaded once here and reused by every show and hide; in the layout
        // editor they stay null.
        titleBarView = this;
        if (isInEditMode()) {
            inAnimation = null;
            outAnimation = null;
        } else {
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_flip_in_from_top);
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_flip_out_to_top);
        }
    }

    private TextView titleView;
    private ImageView backButton;

    private String title;

    private boolean showing;

    // 点击返回的监听器
    private View.OnClickListener backListener = new MediaTitleBarPortraitClickListener(this);

    private final View titleBarView;
    private final Animation inAnimation;
    private final Animation outAnimation;

    /**
     * Starts at 0, the value of ORIENTATION_UNDEFINED, so the first updateLayout derives it from
     * the display rotation.
     */
    private int orientation;
    private RelativeLayout portraitBar;
    private RelativeLayout landscapeBar;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        portraitBar = (RelativeLayout) findViewById(R.id.media_title_bar_portrait);
        landscapeBar = (RelativeLayout) findViewById(R.id.media_title_bar_landscape);
        // Both bars must exist in the inflated layout, since updateLayout sets their visibility
        // without null checks.
        updateLayout();
    }

    private void initViews(View v) {
        titleView = (TextView) v.findViewById(R.id.media_controller_title);
        // Copies the stored title onto the newly bound view, so text set before inflation or on
        // the other orientation's layout carries over.
        setTitle(title);

        backButton = (ImageView) v.findViewById(R.id.media_controller_bar_back);
        if (backButton != null) {
            backButton.setOnClickListener(backListener);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void show() {
        if (!showing) {
            titleBarView.startAnimation(inAnimation);
            titleBarView.setVisibility(View.VISIBLE);
        }
        showing = true;
    }

    public void hide() {
        if (showing) {
            titleBarView.startAnimation(outAnimation);
            titleBarView.setVisibility(View.GONE);
        }
        showing = false;
    }

    private void updateLayout() {
        // Rotation 0 and 180 count as portrait, 90 and 270 as landscape, and anything else as
        // portrait; the check runs only while no configuration has set the orientation.
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            WindowManager windowManager = (WindowManager) getContext().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                    break;
                default:
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
            }
        }

        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        portraitBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        landscapeBar.setVisibility(isLandscape ? View.VISIBLE : View.GONE);

        View view = isLandscape ? landscapeBar : portraitBar;
        initViews(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switching to the new layout rebinds the title and back button there, so both keep
        // working after a rotation.
        orientation = newConfig.orientation;
        updateLayout();
    }
}
