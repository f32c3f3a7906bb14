/*
 * Provides the footer row shown under a list while more items load, bound to the swipe-refresh
 * layout that owns it. Its holder inflates the loading-more layout and attaches a binder to the
 * spinner view.
 */
package com.almezo.mvp.widget;

import android.view.ViewGroup;

import com.almezo.mvp.R;
import com.almezo.mvp.adapter.ConcatAdapter;
import com.almezo.mvp.binder.BinderViewHolder;

class LoadMoreFooter extends ConcatAdapter.AdapterItem {

    final MvpSwipeRefreshLayout layout;

    LoadMoreFooter(MvpSwipeRefreshLayout mvpSwipeRefreshLayout) {
        layout = mvpSwipeRefreshLayout;
    }

    @Override
    public BinderViewHolder createViewHolder(ViewGroup parent) {

        // The binder is keyed to the view with id loading, so that view receives the start and
        // stop calls from the callback.
        return new BinderViewHolder(parent, R.layout.footer_loading_more)
                .addBinder(R.id.loading, new LoadingFooterCallback(this));
    }
}
