/*
 * Passes a back-button click in the title bar to the hosting activity's back handling, but only
 * when the bar has a media controller view and its context is an AppCompatActivity.
 */
package com.almezo.media_widget;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

class MealtimeMediaTitleBarBackClickListener implements View.OnClickListener {
    final MealtimeMediaTitleBar titleBar;
    MealtimeMediaTitleBarBackClickListener(MealtimeMediaTitleBar controllerBar) {
        this.titleBar = controllerBar;
    }

    @Override
    public void onClick(View v) {
        // Pass the back click to the activity.
        if (titleBar.mediaControllerView != null && titleBar.getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) titleBar.getContext()).onBackPressed();
        }
    }
}
