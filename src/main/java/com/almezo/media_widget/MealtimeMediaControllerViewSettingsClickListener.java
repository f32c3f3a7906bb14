/*
 * Forwards a click on this button to the controller view's share listener through its onShare
 * call.
 */
package com.almezo.media_widget;

import android.view.View;

class MealtimeMediaControllerViewSettingsClickListener implements View.OnClickListener {
    final MealtimeMediaControllerView mealtimeView;
    MealtimeMediaControllerViewSettingsClickListener(MealtimeMediaControllerView controllerView) {
        this.mealtimeView = controllerView;
    }

    @Override
    public void onClick(View v) {
        mealtimeView.shareListener.onShare();
    }
}
