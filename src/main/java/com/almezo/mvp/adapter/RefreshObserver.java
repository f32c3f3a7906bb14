/*
 * Registered on the concat adapter itself; it re-evaluates the expanded item after each change,
 * range change, insert or remove. Moves do not trigger it, since onItemRangeMoved is not
 * overridden.
 */
package com.almezo.mvp.adapter;

import android.support.v7.widget.RecyclerView;

class RefreshObserver extends RecyclerView.AdapterDataObserver {
  final ConcatAdapter adapter;

  RefreshObserver(ConcatAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onChanged() {
    adapter.updateExpansion();
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount) {
    adapter.updateExpansion();
  }

  @Override
  public void onItemRangeInserted(int positionStart, int itemCount) {
    adapter.updateExpansion();
  }

  @Override
  public void onItemRangeRemoved(int positionStart, int itemCount) {
    adapter.updateExpansion();
  }
}
