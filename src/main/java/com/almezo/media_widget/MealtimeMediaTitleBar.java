/*
 * Title bar view that shows a title with back and share buttons inside its landscape child layout,
 * and slides itself in from the top or out to the top. After inflation it looks up the child views
 * and wires two click listeners, each built with this bar. setTitle stores the text so it can
 * still be applied when the views do not exist yet. The showing flag keeps repeated show or hide
 * calls from replaying the animation.
 */
package com.almezo.media_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MealtimeMediaTitleBar extends FrameLayout {

    private TextView titleView;
    private ImageView backButton;

    private String title;

    private boolean showing;

    // 点击返回的监听器
    private View.OnClickListener backListener = new MealtimeMediaTitleBarBackClickListener(this);
    View mediaControllerView;

    // 点击分享的监听器
    private View.OnClickListener shareListener = new MealtimeMediaTitleBarShareClickListener(this);

    private final View titleBarView;
    private final Animation inAnimation;
    private final Animation outAnimation;

    private ImageView shareButton;
    private RelativeLayout landscapeBar;

    public MealtimeMediaTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleBarView = this;
        // Both animations are loaded once here and reused by every show and hide; in the layout
        // editor they are left null.
        if (isInEditMode()) {
            inAnimation = null;
            outAnimation = null;
        } else {
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_flip_in_from_top);
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_flip_out_to_top);
        }
    }

    public void setMediaControllerView(View view) {
        mediaControllerView = view;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        landscapeBar = (RelativeLayout) findViewById(R.id.media_title_bar_landscape);
        initViews(landscapeBar);
    }

    private void initViews(View v) {
        titleView = (TextView) v.findViewById(R.id.media_controller_title);
        // Reapplies any title set before inflation, since setTitle could only store it while
        // titleView was still null.
        setTitle(title);

        backButton = (ImageView) v.findViewById(R.id.media_controller_bar_back);
        if (backButton != null) {
            backButton.setOnClickListener(backListener);
        }

        shareButton = (ImageView) v.findViewById(R.id.media_controller_bar_share);
        if (shareButton != null) {
            shareButton.setOnClickListener(shareListener);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void show() {
        // showing starts false, so the first show animates, and a hide before any show only keeps
        // the flag false.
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
}
