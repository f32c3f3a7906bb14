/*
 * Turns a click on the previous button into the controller view's switch-media onPrevious call,
 * doing nothing when no switch listener is set.
 */
package com.almezo.media_widget;

import android.view.View;

class MealtimeMediaControllerViewPreviousClickListener implements View.OnClickListener {
    final MealtimeMediaControllerView mealtimeView;
    MealtimeMediaControllerViewPreviousClickListener(MealtimeMediaControllerView controllerView) {
        this.mealtimeView = controllerView;
    }

    @Override
    public void onClick(View v) {
        if (mealtimeView.switchMediaListener != null) {
            mealtimeView.switchMediaListener.onPrevious();
        }
    }
}
