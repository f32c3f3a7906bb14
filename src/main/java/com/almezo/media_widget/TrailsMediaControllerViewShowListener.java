/*
 * When the controller view is shown, refreshes its play/pause state with true; the hide listener
 * passes false.
 */
package com.almezo.media_widget;

class TrailsMediaControllerViewShowListener implements TrailsMediaControllerView.OnShowListener {
    final TrailsMediaControllerView trailsView;
    TrailsMediaControllerViewShowListener(TrailsMediaControllerView controllerView) {
        this.trailsView = controllerView;
    }

    @Override
    public void onShown() {
        trailsView.updatePlayPauseState(true);
    }
}
