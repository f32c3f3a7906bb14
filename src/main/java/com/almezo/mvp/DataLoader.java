/*
 * Base for list loaders. It holds the observers, a loading flag and an optional filter for
 * incoming items. Subclasses implement doLoadMore and doRefresh, calling notifyStart and then
 * notifyLoaded or notifyFailed. The flag set by notifyStart makes loadMore and refresh do nothing
 * until one of those two clears it. Observers are kept in insertion order, and an observer added
 * twice is notified twice.
 */
package com.almezo.mvp;

import com.almezo.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对于列表数据展示的呈现者。
 */

public abstract class DataLoader<T> {
    private List<DataLoadObserver<T>> observers = new ArrayList<>();
    private boolean loading = false;
    private ListFilter<T> processor;

    public void addObserver(DataLoadObserver<T> observer) {
        observers.add(observer);
    }

    public void clearObservers() {
        observers.clear();
    }

    public abstract T getItem(int index);
    public abstract List<T> getItems();

    public ListFilter<T> getProcessor() {
        return processor;
    }
    public void setProcessor(ListFilter<T> processor) {
        // A first filter can always be set. Replacing one is allowed only while getItems() counts
        // as empty to CollectionUtils.isEmpty.
        if (this.processor != null && !CollectionUtils.isEmpty(this.getItems())) {
            throw new IllegalStateException("Already set processor.");
        }
        this.processor = processor;
    }

    protected final List<T> applyProcessor(List<T> list) {
        // With no filter, the list passes through as the same instance.
        return this.processor != null ? this.processor.filter(list) : list;
    }

    protected void notifyStart(DataLoadObserver.Op op) {
        this.loading = true;
        for (DataLoadObserver<T> load : observers) {
            load.onStart(op);
        }
    }

    protected void notifyLoaded(DataLoadObserver.Op op, DataLoadObserver.DataChange<T> change) {
        this.loading = false;
        for (DataLoadObserver<T> load : observers) {
            load.onSuccess(op, change);
        }
    }

    protected void notifyFailed(DataLoadObserver.Op op, Exception e) {
        this.loading = false;
        for (DataLoadObserver<T> load : observers) {
            load.onFailure(op, e);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public abstract boolean hasMore();
    protected abstract void doLoadMore();
    protected abstract void doRefresh();

    public final void loadMore() {
        // Loading more needs both no load in progress and hasMore(); refresh checks only the
        // first.
        if (!loading && hasMore()) {
            doLoadMore();
        }
    }

    public final void refresh() {
        if (!loading) {
            doRefresh();
        }
    }
}
