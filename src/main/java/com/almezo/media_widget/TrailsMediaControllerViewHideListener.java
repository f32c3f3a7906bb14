/*
 * When the controller view hides, refreshes its play/pause state with false; the show listener
 * passes true.
 */
package com.almezo.media_widget;

class TrailsMediaControllerViewHideListener implements TrailsMediaControllerView.OnHideListener {
    final TrailsMediaControllerView trailsView;
    TrailsMediaControllerViewHideListener(TrailsMediaControllerView controllerView) {
        this.trailsView = controllerView;
    }

    @Override
    public void onHidden() {
        trailsView.updatePlayPauseState(false);
    }
}
