/*
 * Wraps a swipe-to-refresh list and reflects data loading in its two indicators: the pull spinner
 * for refresh and a footer spinner for loading more. It finds its MvpRecyclerView child after
 * inflation, and setAdapter then adds a fresh load-more footer to the LoadingAdapter and installs
 * that adapter. As a DataLoadObserver it receives start, success and failure events for each
 * operation and turns them into indicator state.
 */
package com.almezo.mvp.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.almezo.mvp.DataLoadObserver;
import com.almezo.mvp.R;
import com.almezo.mvp.adapter.ConcatAdapter;
import com.almezo.mvp.adapter.LoadingAdapter;

public class MvpSwipeRefreshLayout<T> extends SwipeRefreshLayout implements DataLoadObserver<T> {

    private MvpRecyclerView recyclerView;

    private ConcatAdapter.AdapterItem footer;

    /**
     * Read directly by RefreshListener to reach the loader when the user pulls to refresh.
     */
    @SuppressWarnings("unchecked")
    LoadingAdapter<T> adapter;

    public MvpSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MvpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child must have id recycler and be an MvpRecyclerView, and setAdapter must run after
        // this point or recyclerView is still null.
        recyclerView = (MvpRecyclerView) findViewById(R.id.recycler);
        setOnRefreshListener(new RefreshListener(this));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(LoadingAdapter<T> loadingAdapter) {

        // Each call creates and adds a new footer. The footer starts enabled, so the loading row
        // shows until the first load event turns it off.
        footer = new LoadMoreFooter(this);
        footer.setEnabled(true);
        loadingAdapter.addFooter(footer);

        adapter = loadingAdapter;
        recyclerView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStart(Op op) {
        updateState(op, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Op op, DataChange<T> dataChange) {

        switch (op) {
            case REFRESH:
                // A completed refresh returns the list to the top.
                recyclerView.scrollToPosition(0);
                break;
            case ADD:
                // An add that landed at position 0 scrolls to the top so the new first rows are
                // visible; adds further down keep the current scroll.
                if (dataChange.position == 0)
                    recyclerView.scrollToPosition(0);
                break;
            default:
                // do nothing.
        }

        updateState(op, false);
    }

    @Override
    public void onFailure(Op op, Exception ex) {
        updateState(op, false);
    }

    private void updateState(DataLoadObserver.Op op, boolean loading) {
        switch (op) {
            case REFRESH:
                // isRefreshing() is used as the current refreshing state; the spinner is changed only when it
                // differs.
                if (loading != isRefreshing()) {
                    setRefreshing(loading);
                }
                break;

            case ADD:
                // The footer is left alone while the refresh spinner is showing, so both
                // indicators never appear together from a load-more start.
                if (!isRefreshing()) {
                    setLoadMore(loading);
                }
                break;

            default:
                // do nothing.
        }
    }

    private void setLoadMore(boolean loading) {

        if (null == adapter || null == adapter.getLoader() || null == footer) {
            return;
        }

        // Hiding always goes through, but showing needs the loader to report more data. For
        // example, a start event with hasMore false leaves the footer hidden.
        if (adapter.getLoader().hasMore() || !loading) {

            footer.setEnabled(loading);
        }
    }
}
