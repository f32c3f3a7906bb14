/*
 * Base for code that fills one view from item data. BinderViewHolder sets viewHolder, view and
 * viewId before onBind runs, and getViewHolder and getView throw until that has happened. bindTo
 * lets one binder pass its view on to another.
 */
package com.almezo.mvp.binder;

import android.view.View;

public abstract class ViewBinder {

  BinderViewHolder viewHolder;
  View view;
  int viewId;

  public abstract void onBind(Object o);

  public void onAttach() {
    /* no op */
  }

  public final BinderViewHolder getViewHolder() {
    if (viewHolder == null) {
      throw new IllegalArgumentException(
          "Please ensure this view binder is called bind()!");
    }
    return viewHolder;
  }

  public final View getView() {
    if (view == null) {
      throw new IllegalArgumentException(
          "Please ensure this view binder is called bind()!");
    }
    return view;
  }

  public final int getViewId() {
    return viewId;
  }

  public void bindTo(ViewBinder binder, Object o) {
    copyTo(binder, view, o);
  }

  /**
   * A null target is ignored. A target that already has a different holder or a different view is
   * rejected with an exception, so one binder cannot be shared between two views.
   */
  private void copyTo(ViewBinder binder, View view, Object o) {
    if (binder != null) {
      if (binder.viewHolder == null || binder.viewHolder == viewHolder) {
        if (binder.view == null || binder.view == view) {
          binder.viewHolder = viewHolder;
          binder.view = view;
          binder.viewId = viewId;
          binder.onBind(o);
          return;
        }
      }
      throw new IllegalStateException("Different view can't pass bind.");
    }
  }
}
