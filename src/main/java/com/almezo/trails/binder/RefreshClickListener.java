/*
 * Starts a promote refresh when the clicked view contains a btn_refresh ImageView, and records
 * that view and the start time on the binder so its callbacks can later stop the rotation.
 */
package com.almezo.trails.binder;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.almezo.trails.R;

class RefreshClickListener implements View.OnClickListener {
    final PromoteBinder binder;
    final Animation animation;

    RefreshClickListener(PromoteBinder binder, Animation animation) {
        this.binder = binder;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        ImageView refresh = (ImageView) v.findViewById(R.id.btn_refresh);
        // Without such a view nothing happens, not even the request. Clearing the animation first
        // makes a repeated click restart the rotation.
        if (refresh != null) {
            binder.loadPromote();
            binder.refreshView = refresh;
            binder.refreshView.clearAnimation();
            binder.refreshStartTime = SystemClock.uptimeMillis();
            binder.refreshView.startAnimation(animation);
        }
    }
}
