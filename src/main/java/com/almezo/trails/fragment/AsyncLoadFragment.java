/*
 * A base fragment that loads one model for its page. Once the view exists, it reads an ApiType and
 * an optional list of query pairs from its arguments, builds a request, wraps it in a
 * ListPresenter and starts a refresh. The presenter's result reaches subclasses through
 * onDataLoaded or onDataError, which do nothing unless a subclass overrides them. Observers are
 * cleared when the view is destroyed.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.view.View;

import com.almezo.mvp.DataLoadObserver;
import com.almezo.network.NameValuePair;
import com.almezo.trails.model.ApiRequestFactory;
import com.almezo.trails.model.ListPresenter;
import com.almezo.trails.model.Model;
import com.almezo.trails.network.ApiType;

import java.util.ArrayList;

/**
 * A fragment that shows one model, loaded from the ApiType under "api_url" with the query list
 * under "api_query" once its view exists.
 */
public abstract class AsyncLoadFragment extends BaseFragment {

    private ListPresenter<?> presenter;

    protected abstract int getLayoutId();

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApiType apiType = (ApiType) getArguments().getSerializable("api_url");
        // The arguments must exist; a missing api_query becomes an empty query array.
        ArrayList<NameValuePair> query = (ArrayList<NameValuePair>) getArguments().getSerializable("api_query");
        NameValuePair[] queryArgs = query == null ? new NameValuePair[0] : query.toArray(new NameValuePair[query.size()]);
        presenter = new ListPresenter<>(ApiRequestFactory.createRequest(apiType, queryArgs));
        presenter.addObserver(new ModelObserver());
        load();
    }

    @Override
    public void onDestroyView() {
        // The presenter is created in onViewCreated, so this assumes that method has already run.
        presenter.clearObservers();
        super.onDestroyView();
    }

    /**
     * Loads the model again from the server.
     */
    public void load() {
        presenter.refresh();
    }

    protected void onDataLoaded(Model model) {
    }

    protected void onDataError(Exception exception) {
    }

    private class ModelObserver implements DataLoadObserver<Model> {

        @Override
        public void onStart(Op op) {
        }

        @Override
        public void onSuccess(Op op, DataChange<Model> change) {
            // Only the first item is used; an empty result passes null, so overrides must accept
            // null.
            onDataLoaded(change.items.isEmpty() ? null : change.items.get(0));
        }

        @Override
        public void onFailure(Op op, Exception e) {
            onDataError(e);
        }
    }
}
