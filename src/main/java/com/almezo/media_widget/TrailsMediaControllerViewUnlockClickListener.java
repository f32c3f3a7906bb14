package com.almezo.media_widget;

import android.view.View;

class TrailsMediaControllerViewUnlockClickListener implements View.OnClickListener {
    final TrailsMediaControllerView trailsView;
    TrailsMediaControllerViewUnlockClickListener(TrailsMediaControllerView controllerView) {
        this.trailsView = controllerView;
    }

    @Override
    public void onClick(View v) {
        // Unlocks first, then hides the unlock button, then shows the controls, in that order.
        trailsView.setLock(false);
        trailsView.unlockHandler.sendEmptyMessage(TrailsMediaControllerView.MSG_HIDE_UNLOCK);
        trailsView.show();
    }
}
