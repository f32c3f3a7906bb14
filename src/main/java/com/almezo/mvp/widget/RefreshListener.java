package com.almezo.mvp.widget;

import android.support.v4.widget.BaseSwipeRefreshLayout;

class RefreshListener implements BaseSwipeRefreshLayout.a_2 {

    final MvpSwipeRefreshLayout layout;

    RefreshListener(MvpSwipeRefreshLayout mvpSwipeRefreshLayout) {
        layout = mvpSwipeRefreshLayout;
    }

    @Override
    public void a() {
        if (null == layout.adapter || null == layout.adapter.getPageManager()) {
            return;
        }
        layout.adapter.getPageManager().refresh();
    }
}
