/*
 * Moves the main view pager to the index chosen in the tab popup, passing the index straight
 * through as the pager position.
 */
package com.almezo.trails.fragment;

import com.almezo.trails.widget.TabPopup;

class TabSelectListener implements TabPopup.OnTabSelectListener {
    final MainFragment fragment;

    TabSelectListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int index) {
        fragment.viewPager.setCurrentItem(index);
    }
}
