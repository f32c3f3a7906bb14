/*
 * Supplies the empty-state row for search lists by inflating the no_search_result layout, with no
 * binders attached, so this row offers no reload button.
 */
package com.almezo.trails.model;

import android.view.ViewGroup;

import com.almezo.mvp.adapter.ConcatAdapter;
import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.trails.R;

class SearchEmptyProvider extends ConcatAdapter.AdapterItem {

    final ListPresenter presenter;

    SearchEmptyProvider(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BinderViewHolder createViewHolder(ViewGroup viewGroup) {
        return new BinderViewHolder(viewGroup, R.layout.no_search_result);
    }
}
