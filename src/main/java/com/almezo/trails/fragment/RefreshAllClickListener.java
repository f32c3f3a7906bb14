/*
 * Refreshes the whole post screen on click. It first checks the network, then reloads the
 * PostFragment and every page the pager adapter exposes, calling the reload method that each page
 * type has.
 */
package com.almezo.trails.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.utils.NetworkChangeReceiver;
import com.almezo.trails.utils.ToastHelper;

class RefreshAllClickListener implements View.OnClickListener {
    final PostFragment postFragment;

    RefreshAllClickListener(PostFragment fragment) {
        this.postFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A network type of 0 stops the refresh before any load, so nothing is reloaded while
        // offline.
        if (NetworkChangeReceiver.getNetworkType(TrailsApplication.getInstance()) == 0) {
            ToastHelper.showToast(R.string.no_network);
            return;
        }
        // The host reloads before its pages, which run in position order 0 then 1.
        this.postFragment.load();
        for (int i = 0; i < this.postFragment.pagerAdapter.getCount(); i++) {
            // instantiateItem(viewPager, i) hands back the fragment attached at each position, so already
            // created pages reload in place rather than being rebuilt.
            Fragment fragment = (Fragment) this.postFragment.pagerAdapter.instantiateItem(this.postFragment.viewPager, i);
            // Pages of any other type are skipped.
            if (fragment instanceof CommentFragment) {
                ((CommentFragment) fragment).loadComments();
            } else if (fragment instanceof PostContentFragment) {
                ((PostContentFragment) fragment).load();
            }
        }
    }
}
