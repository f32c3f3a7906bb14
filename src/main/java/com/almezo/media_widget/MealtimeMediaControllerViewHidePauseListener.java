/*
 * When the controller view is hidden, hides its pause button too; pairs with the shown listener
 * that makes it visible.
 */
package com.almezo.media_widget;

class MealtimeMediaControllerViewHidePauseListener implements MealtimeMediaControllerView.HiddenListener {
    final MealtimeMediaControllerView mealtimeView;
    MealtimeMediaControllerViewHidePauseListener(MealtimeMediaControllerView controllerView) {
        this.mealtimeView = controllerView;
    }

    @Override
    public void onHidden() {
        mealtimeView.setPauseButtonVisibility(false);
    }
}
