/*
 * Expands a clicked list item in place, replacing the model in the adapter with its children,
 * starting at the holder's current position.
 */
package com.almezo.trails.binder;

import android.view.View;

import com.almezo.base.util.CollectionUtils;
import com.almezo.mvp.widget.MvpRecyclerView;
import com.almezo.trails.model.Model;

class ItemClickListener implements View.OnClickListener {

    final ItemClickBinder binder;
    final Model model;

    ItemClickListener(ItemClickBinder binder, Model model){
        this.binder = binder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        MvpRecyclerView.MvpRecyclerAdapter adapter = binder.getViewHolder().config.adapter;
        if (adapter == null) {
            return;
        }
        // Removal must come before insertion at the same position: for a model at position 5 with
        // three children, the model is removed and the children then fill positions 5 to 7. Null
        // or empty children leave the list unchanged.
        int currentPosition = binder.getViewHolder().config.position;
        if (!CollectionUtils.isEmpty(model.getChildren())) {
            adapter.removeItem(model);
            adapter.insertItems(currentPosition, model.getChildren());
        }
    }
}
