/*
 * Holds an item's inflated root view and a set of ViewBinders keyed by view id, where id 0 means
 * the root view itself. bindData and attachAll walk the binders in key order. They resolve each id
 * to a view under the root on every call and then pass the data or the attach call to that binder;
 * binders whose view cannot be found are logged and skipped. addBinder stacks a new binder onto an
 * id that is already taken by wrapping both in a CompositeViewBinder, while replaceBinder
 * overwrites the entry and removeBinder deletes it.
 */
package com.almezo.mvp.binder;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.mvp.RecyclerSettings;
import com.almezo.mvp.widget.MvpRecyclerView;

/**
 * Base view holder for item view
 */
public class BinderViewHolder {
  private static final String TAG = BinderViewHolder.class.getSimpleName();

  public final ViewGroup rootView;
  public final Context   context;

  public RecyclerSettings config;
  private final SparseArray<ViewBinder> binders;

  // Constructors
  public BinderViewHolder(ViewGroup parent, int layoutRes, MvpRecyclerView.MvpRecyclerAdapter adapter) {
    // The layout's root must be a ViewGroup because of this cast; it is inflated with the parent's
    // layout params but not attached to the parent.
    this((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    this.config = new RecyclerSettings();
    config.adapter = adapter;
  }

  public BinderViewHolder(ViewGroup parent, int layoutRes, RecyclerSettings config) {
    this((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    this.config = config;
  }

  public BinderViewHolder(ViewGroup parent, int layoutRes) {
    this(parent, layoutRes, new RecyclerSettings());
  }

  public BinderViewHolder(ViewGroup rootView) {
    this.rootView = rootView;
    this.context = rootView.getContext();
    this.binders = new SparseArray<>();
  }
  // Constructors

  public void bindData(Object object) {
    for (int i = 0; i < binders.size(); i++) {
      ViewBinder binder = getBinderAt(i);
      if (binder != null) {
        binder.onBind(object);
      }
    }
  }

  public void attachAll() {
    for (int i = 0; i < binders.size(); i++) {
      ViewBinder binder = getBinderAt(i);
      if (binder != null) {
        binder.onAttach();
      }
    }
  }

  // Mutator
  public BinderViewHolder addBinder(int viewId, ViewBinder binder) {
    return putBinder(viewId, binder, false);
  }

  public BinderViewHolder addBinder(ViewBinder binder) {
    return addBinder(0, binder);
  }

  public BinderViewHolder replaceBinder(int viewId, ViewBinder binder) {
    return putBinder(viewId, binder, true);
  }

  public BinderViewHolder replaceBinder(ViewBinder binder) {
    return replaceBinder(0, binder);
  }

  public BinderViewHolder removeBinder(int viewId) {
    return putBinder(viewId, null, true);
  }

  public BinderViewHolder clearBinders() {
    binders.clear();
    return this;
  }

  // Mutator
  private ViewBinder getBinderAt(int index) {
    int viewId = binders.keyAt(index);
    // The view is looked up again on every call and written into the binder before its callback
    // runs.
    View view = viewId == 0 ? rootView : rootView.findViewById(viewId);
    if (view == null) {
      Log.w(TAG, "View not find with id:" + viewId);
      return null;
    }
    ViewBinder viewBinder = binders.valueAt(index);
    viewBinder.view = view;
    viewBinder.viewId = viewId;
    return viewBinder;
  }

  /**
   * A null binder removes the id's entry when replacing and is ignored when adding. Example:
   * adding A then B to one id stores Composite(A, B); adding C next stores Composite(Composite(A,
   * B), C), so binding still runs A, B, C in order.
   */
  private BinderViewHolder putBinder(int viewId, ViewBinder binder, boolean replace) {
    if (binder == null) {
      if (replace) {
        binders.remove(viewId);
      }
      return this;
    }
    ViewBinder oldBinder = binders.get(viewId);
    if (oldBinder != null && !replace) {
      binder = new CompositeViewBinder(oldBinder, binder);
    }
    // Only the stored binder gets the holder here; binders inside a composite receive it when the
    // composite binds them through bindTo.
    binder.viewHolder = this;
    binders.put(viewId, binder);
    return this;
  }
}
