/*
 * When the controller view is shown, makes its pause button visible; the hidden listener undoes
 * this on hide.
 */
package com.almezo.media_widget;

class MealtimeMediaControllerViewShowPauseListener implements MealtimeMediaControllerView.ShownListener {
    final MealtimeMediaControllerView mealtimeView;
    MealtimeMediaControllerViewShowPauseListener(MealtimeMediaControllerView controllerView) {
        this.mealtimeView = controllerView;
    }

    @Override
    public void onShown() {
        mealtimeView.setPauseButtonVisibility(true);
    }
}
