/*
 * Presents a list of T loaded through a TrailsLoader. It adds the loader's own cache handling to
 * each request, reloads with new query parameters, and picks the empty-state row to show for each
 * API type.
 */
package com.almezo.trails.model;

import com.almezo.mvp.DataPresenter;
import com.almezo.mvp.adapter.ConcatAdapter;
import com.almezo.network.BaseRequest;
import com.almezo.network.NameValuePair;
import com.almezo.trails.model.loader.TrailsLoader;
import com.almezo.trails.network.ApiType;

public class ListPresenter<T> extends DataPresenter<T, Model> {

    private TrailsLoader<T> loader;

    public ListPresenter(TrailsLoader<T> loader) {
        super(loader);
        this.loader = loader;
    }

    @Override
    protected void onRequest(BaseRequest<T> request, boolean doLoadCache) {
        super.onRequest(request, doLoadCache);
        // Runs after the base class has handled the request, so the loader applies its cache to
        // the same request and flag.
        loader.applyCache(request, doLoadCache);
    }


    public void loadWithParams(NameValuePair... params) {
        // The parameters must be set before refresh so that the new request uses them.
        loader.setParams(params);
        refresh();
    }

    /**
     * Each call builds a new provider bound to this presenter. Any ApiType without its own case
     * gets the default row, which has a reload button.
     */
    public ConcatAdapter.AdapterItem createEmptyViewProvider(ApiType type) {
        switch (type) {
            case SEARCH:
                return new SearchEmptyProvider(this);
            case POST_COMMENT:
                return new CommentEmptyProvider(this);
            case USER_FANS:
                return new UserFansEmptyProvider(this);
            case USER_POST:
                return new UserPostEmptyProvider(this);
            case USER_FOLLOW:
                return new UserFollowEmptyProvider(this);
            default:
                return new BasePageEmptyProvider(this);
        }
    }

}
