/*
 * Supplies the empty-state row for a comment list by inflating the no_comment layout; unlike the
 * default page row, it attaches no binder and no reload button.
 */
package com.almezo.trails.model;

import android.view.ViewGroup;

import com.almezo.mvp.adapter.ConcatAdapter;
import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.trails.R;

class CommentEmptyProvider extends ConcatAdapter.AdapterItem {

    final ListPresenter presenter;

    CommentEmptyProvider(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BinderViewHolder createViewHolder(ViewGroup viewGroup) {
        return new BinderViewHolder(viewGroup, R.layout.no_comment);
    }
}
