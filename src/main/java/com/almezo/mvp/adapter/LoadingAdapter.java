/*
 * Fills the concat adapter's content from a DataLoader. setLoader shows the loader's current items
 * and starts a load when there are none; onSuccess either reloads the whole list on refresh or
 * appends the new items on add. Each attached holder posts a PrefetchRunnable, which asks for more
 * data as the list nears its end. No prefetch is posted while the expanded header is shown.
 */
package com.almezo.mvp.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.almezo.base.util.CollectionUtils;
import com.almezo.mvp.DataLoadObserver;
import com.almezo.mvp.DataLoader;
import com.almezo.mvp.widget.MvpRecyclerView;

public abstract class LoadingAdapter<T> extends ConcatAdapter<T> implements DataLoadObserver<T> {

    /**
     * Example with 20 items in total, headers and footers included: attaching position 16 gives 20
     * - 1 - 16 = 3 and loads more, as does position 19 (0); other positions do not.
     */
    private static final int PREFETCH_DISTANCE = 3;

    private Handler handler;
    private DataLoader<T> loader;

    protected LoadingAdapter() {
        // A Handler created this way uses the looper of the constructing thread, so the adapter
        // must be built on a thread that has one.
        handler = new Handler();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((MvpRecyclerView.ItemViewHolder) holder);
    }

    @Override
    public void attachHolder(MvpRecyclerView.ItemViewHolder holder) {
        super.attachHolder(holder);
        if (!isExpanded()) { // not expanded, prefetch data at view attached.
            // The check runs later on the handler's thread and reads the holder's position at that
            // time.
            handler.post(new PrefetchRunnable(this, holder));
        }
    }

    public DataLoader<T> getLoader() {
        return loader;
    }

    /**
     * The loader must not be null, since it is read at once.
     */
    public void setLoader(DataLoader<T> loader) {
        this.loader = loader;
        refreshData();
        if (CollectionUtils.isEmpty(loader.getItems())) {
            loader.loadMore();
        }
    }

    private void refreshData() {
        setItems(loader.getItems());
    }

    void prefetchIfNeeded(int lastVisibleItemPosition,
                          int itemCount) {
        if (loader == null || !loader.hasMore()) {
            return;
        }
        int lastPrefetchItemPosition = itemCount - 1 - lastVisibleItemPosition;
        if (lastPrefetchItemPosition == PREFETCH_DISTANCE
                || lastPrefetchItemPosition == 0) {
            loader.loadMore();
        }
    }

    @Override
    public void onStart(Op op) {
    /* no op */
    }

    @Override
    public void onSuccess(Op op, DataChange<T> change) {
        switch (op) {
            case REFRESH:
                refreshData();
                break;
            case ADD:
                addItems(change.items);
                break;
        }
    }

    @Override
    public void onFailure(Op op, Exception e) {
    /* no op */
    }
}
