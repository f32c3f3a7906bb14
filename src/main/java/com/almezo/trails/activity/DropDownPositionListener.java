package com.almezo.trails.activity;

import android.view.ViewTreeObserver;

import com.almezo.base.util.DensityUtil;

class DropDownPositionListener implements ViewTreeObserver.OnPreDrawListener {

    final SearchActivity activity;

    DropDownPositionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Runs only once, on the first pre-draw, when the input has been laid out and its screen
        // position is known.
        if (null == activity.dropDownLocation) {
            activity.dropDownLocation = new int[2];
            activity.searchInput.getLocationOnScreen(activity.dropDownLocation);
            // Moves the dropdown left by the input's screen x, so that with width match parent
            // it lines up with the screen's left edge.
            activity.searchInput.setDropDownHorizontalOffset(-(activity.dropDownLocation[0]));
            activity.searchInput.setDropDownVerticalOffset(DensityUtil.dp2px(18.0F));
        }
        // Returning true lets every frame draw as normal.
        return true;
    }
}
