/*
 * Click listener whose handler does nothing, so a click on the view it is set on has no effect.
 */
package com.almezo.media_widget;

import android.view.View;

class MealtimeMediaTitleBarNoOpClickListener implements View.OnClickListener {
    final MealtimeMediaTitleBar titleBar;
    MealtimeMediaTitleBarNoOpClickListener(MealtimeMediaTitleBar controllerBar) {
        this.titleBar = controllerBar;
    }

    @Override
    public void onClick(View view) {
        // No-op
    }
}
