/*
 * Sends a play tracking event carrying the fragment's id argument, at most once per fragment
 * instance, when the player leaves state 0.
 */
package com.almezo.trails.fragment;

import com.almezo.media_widget.MediaPlayerControl;
import com.almezo.trails.R;
import com.almezo.trails.utils.EventBuilder;

class PlayerPlayStatListener implements MediaPlayerControl.PlayerStateListener {
    final PlayerFragment fragment;

    PlayerPlayStatListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int oldState) {
        // track the first play only
        if (!fragment.playedOnce && oldState == 0) {
            // The flag is set before tracking, so later transitions from state 0 are ignored; a
            // missing id argument sends an empty string.
            fragment.playedOnce = true;

            new EventBuilder(R.string.play)
                    .put("id", fragment.getArguments().getString("id", ""))
                    .track();
        }
    }
}
