package com.almezo.mvp;

import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.network.RequestStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础呈现者。
 */

public class DataPresenter<R, T> extends DataLoader<T> implements Response.ErrorListener, Response.Listener<R> {
    private DataRequester<R, T> dataSource;
    private LoadState<R> state = new LoadState<>();
    List<T> items = new ArrayList<>();

    public DataPresenter(DataRequester<R, T> dataSource) {
        this.dataSource = dataSource;
        this.dataSource.setResponseListener(this);
        this.dataSource.setErrorListener(this);
        // This is set in the constructor while items is empty, so a later setProcessor still works
        // until data arrives.
        this.setProcessor(new ExcludeFilter(this));
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public boolean hasMore() {
        return this.state.hasMoreData;
    }

    @Override
    protected void doLoadMore() {
        this.load(false);
    }

    @Override
    protected void doRefresh() {
        this.load(true);
    }
    private com.almezo.network.BaseRequest<R> loadRequest(String nextKey) {
        return this.dataSource.createRequest(nextKey);
    }

    protected void onRequest(com.almezo.network.BaseRequest<R> request, boolean forceRefresh) {

    }
    private String getCacheKey(R result) {
        return this.dataSource.getCacheKey(result);
    }

    private boolean hasNextPage(R result) {
        return this.dataSource.hasNextPage(result);
    }

    private List<T> extractItems(@NonNull R result) {
        return this.dataSource.extractItems(result);
    }

    private void load(boolean forceRefresh) {
        // Request still ongoing.
        if (this.state.hasRequest()) return;
        // No more data
        if (!forceRefresh && !state.hasMoreData) return;
        // Load request
        this.state.refreshing = forceRefresh;
        if (forceRefresh) {
            // A refresh starts again from the first page.
            this.state.key = null;
        }
        this.state.request = this.loadRequest(state.key);
        this.onRequest(this.state.request, forceRefresh);
        // A null request ends paging and notifies no observers.
        if (this.state.request == null) {
            this.state.hasMoreData = false;
            return;
        }
        this.state.status = RequestStatus.ONGOING;
        this.notifyStart(this.state.getOperation());
        this.state.request.enqueue();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (state.status == RequestStatus.HIT_CACHE_AND_NEED_REFRESH) {
            state.status = RequestStatus.HIT_CACHE_AND_LOAD_FAIL;
        } else {
            state.status = RequestStatus.MISS_CACHE_AND_LOAD_FAIL;
        }
        // Clearing the request before observers hear of the failure allows a retry from their
        // callback. A failure while refreshing notifies observers as a REFRESH.
        DataLoadObserver.Op op = this.state.getOperation();
        this.state.request = null;
        this.state.refreshing = false;
        this.notifyFailed(op, error);
    }

    @Override
    public final void onResponse(R response) {
        if (response == null) {
            this.onErrorResponse(new VolleyError("No response."));
        } else {
            // 判断缓存状态。
            LoadState<R> state = this.state;
            // A response that arrives after a cache hit that needed a refresh is the fresh network
            // copy, so the loop ends here.
            if (state.status == RequestStatus.HIT_CACHE_AND_NEED_REFRESH) {
                state.status = RequestStatus.HIT_CACHE_AND_LOAD_SUCCESS;
            } else if (state.request.getCacheEntry() == null) {
                state.status = RequestStatus.MISS_CACHE_AND_LOAD_SUCCESS;
            } else if (state.request.getCacheEntry().isExpired()) {
                state.status = RequestStatus.MISS_CACHE_AND_LOAD_SUCCESS;
            } else if (state.request.getCacheEntry().refreshNeeded()) {
                // A cache hit that still needs a refresh keeps the request alive, expecting a
                // second onResponse.
                state.status = RequestStatus.HIT_CACHE_AND_NEED_REFRESH;
            }

            // Initiate list state change
            DataLoadObserver.Op op = state.getOperation();
            if (op == DataLoadObserver.Op.REFRESH) {
                // Reset all items
                this.items.clear();
            }
            List<T> list = applyProcessor(this.extractItems(response));
            // Build data change callback
            T lastItem = items.isEmpty() ? null : items.get(items.size() - 1);
            // The position is the old size, so with 10 items and 5 new ones the change starts at
            // index 10.
            DataLoadObserver.DataChange<T> dataChange = new DataLoadObserver.DataChange<>(items.size(), null, lastItem, list);

            items.addAll(list);
            // A finished load clears its state before observers hear of it, so an observer that
            // loads the next page from its callback is not dropped.
            if (state.status != RequestStatus.HIT_CACHE_AND_NEED_REFRESH) {
                // Clear state
                this.state = new LoadState<>();
                // Set next page key
                this.state.key = this.getCacheKey(response);
                this.state.hasMoreData = this.hasNextPage(response);
            }
            // Notify load finished
            this.notifyLoaded(op, dataChange);
            // Otherwise the state is kept to wait for the network response. The first page's
            // network copy replaces the list, so a REFRESH start is reported once if the load was
            // not already refreshing; a later page's copy adds only what the cached one lacked.
            if (state.status == RequestStatus.HIT_CACHE_AND_NEED_REFRESH
                    && !state.refreshing && state.key == null) {
                state.refreshing = true;
                this.notifyStart(state.getOperation());
            }
        }
    }

    /**
     * 当前的刷新状态。
     */
    public static class LoadState<R> {
        /**
         * 当前的加载请求。
         */
        com.almezo.network.BaseRequest<R> request;
        /**
         * 当前分页参数。
         */
        String key;
        /**
         * 当前是否属于刷新状态。
         */
        boolean refreshing = false;
        /**
         * 判断当前是否可以继续加载。
         */
        boolean hasMoreData = true;
        /**
         * 当前请求的状态标识。
         */
        RequestStatus status = RequestStatus.NOT_READY;

        public boolean hasRequest() {
            return this.request != null;
        }

        /**
         * Any load that is not refreshing is reported as ADD.
         */
        public DataLoadObserver.Op getOperation() {
            return this.refreshing ? DataLoadObserver.Op.REFRESH : DataLoadObserver.Op.ADD;
        }
    }
}
