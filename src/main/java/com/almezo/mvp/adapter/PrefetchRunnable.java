/*
 * Deferred task that, when run, passes the holder's current adapter position and the adapter's
 * total item count to prefetchIfNeeded.
 */
package com.almezo.mvp.adapter;

import com.almezo.mvp.widget.MvpRecyclerView;

class PrefetchRunnable implements Runnable {

  final LoadingAdapter adapter;
  final MvpRecyclerView.ItemViewHolder holder;

  PrefetchRunnable(LoadingAdapter adapter, MvpRecyclerView.ItemViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void run() {
    adapter.prefetchIfNeeded(holder.getAdapterPosition(), adapter.getItemCount());
  }
}
