/*
 * Supplies the empty-state row for default list pages by inflating the no_list_basepage layout and
 * attaching a binder to its reload button, which can refresh the owning presenter.
 */
package com.almezo.trails.model;

import android.view.ViewGroup;

import com.almezo.mvp.adapter.ConcatAdapter;
import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.trails.R;

class BasePageEmptyProvider extends ConcatAdapter.AdapterItem {

    final ListPresenter presenter;

    BasePageEmptyProvider(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BinderViewHolder createViewHolder(ViewGroup viewGroup) {
        return new BinderViewHolder(viewGroup, R.layout.no_list_basepage)
                .addBinder(R.id.btn_reload, new ReloadButtonBinder(this));
    }
}
