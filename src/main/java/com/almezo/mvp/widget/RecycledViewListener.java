/*
 * Hooks RecyclerView recycling so that each recycled row calls attachAll on its binding. The
 * holder is cast to ItemViewHolder, so every holder in the list must be one.
 */
package com.almezo.mvp.widget;

import android.support.v7.widget.RecyclerView;

class RecycledViewListener implements RecyclerView.RecyclerListener {

    final MvpRecyclerView recyclerView;

    RecycledViewListener(MvpRecyclerView mvpRecyclerView) {
        recyclerView = mvpRecyclerView;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        MvpRecyclerView.ItemViewHolder itemHolder = (MvpRecyclerView.ItemViewHolder) holder;
        itemHolder.binding.attachAll();
    }
}
