/*
 * On a click, jumps the main view pager to MainFragment.INITIAL_TAB_INDEX, and does nothing while
 * the pager is not set.
 */
package com.almezo.trails.fragment;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MainTabClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.viewPager != null) {
            fragment.viewPager.setCurrentItem(MainFragment.INITIAL_TAB_INDEX);
        }
    }
}
