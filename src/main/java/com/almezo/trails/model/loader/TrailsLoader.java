package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.mvp.BaseRequest;
import com.almezo.network.NameValuePair;
import com.almezo.network.Request;
import com.almezo.trails.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for every loader here: the response type R is fetched and turned into a flat list of Model
 * rows.
 */
public abstract class TrailsLoader<R> extends BaseRequest<R, Model> {

    public TrailsLoader(@NonNull String url, NameValuePair... params) {
        super(url, params);
    }

    /*
     * Loaders are written in two namings: "...Loader" classes override fetch, getCacheKey, isValid
     * and extractItems; "...Request" classes override createRequest, getNextPageUrl, hasNextPage
     * and toModels. Each pair below is one method under both names.
     */

    public Request<R> fetch(String nextKey) {
        return null;
    }

    @Override
    public com.almezo.network.BaseRequest<R> createRequest(String nextKey) {
        return fetch(nextKey);
    }

    public String getNextPageUrl(R response) {
        return null;
    }

    @Override
    public String getCacheKey(R response) {
        return getNextPageUrl(response);
    }

    public boolean hasNextPage(R response) {
        return false;
    }

    @Override
    public boolean isValid(R response) {
        return hasNextPage(response);
    }

    public List<Model> toModels(@NonNull R response) {
        return new ArrayList<>();
    }

    @Override
    public List<Model> extractItems(@NonNull R response) {
        return toModels(response);
    }
}
