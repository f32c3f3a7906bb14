/*
 * Forwards the swipe gesture to the adapter's loader as a refresh. It does nothing while the
 * layout has no adapter or the adapter has no loader, which covers a pull before setAdapter.
 */
package com.almezo.mvp.widget;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MvpSwipeRefreshLayout layout;

    RefreshListener(MvpSwipeRefreshLayout mvpSwipeRefreshLayout) {
        layout = mvpSwipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        if (null == layout.adapter || null == layout.adapter.getLoader()) {
            return;
        }
        layout.adapter.getLoader().refresh();
    }
}
