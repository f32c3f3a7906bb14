/*
 * Handles a click on the title bar's portrait button by asking the hosting activity, cast to
 * FragmentActivity, to switch to portrait orientation.
 */
package com.almezo.media_widget;

import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;

class MediaTitleBarPortraitClickListener implements View.OnClickListener {
    final MediaTitleBar titleBar;
    MediaTitleBarPortraitClickListener(MediaTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        ((FragmentActivity) titleBar.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
