/*
 * Fetches one collection using the caller's params and wraps it as a single PAGE model built by
 * ModelFactory.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.NameValuePair;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.response.FavoritesResponse;
import com.almezo.trails.network.AuthorizedRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one collection; it never pages, since the key is always null and hasNextPage always false.
 */
public class FavoritesLoader extends TrailsLoader<FavoritesResponse> {
    public FavoritesLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/collection/get", params);
    }

    public AuthorizedRequest<FavoritesResponse> createRequest(String cacheKey) {
        // A null key falls back to the inherited cacheKey. No cache flag is set here, unlike the
        // home and timeline loaders.
        return TrailsApplication.getInstance()
                .getRequestFactory().createGetRequest(
                        cacheKey != null ? cacheKey : this.cacheKey,
                        FavoritesResponse.class,
                        responseListener,
                        errorListener);
    }

    @Override
    public String getCacheKey(FavoritesResponse response) {
        return null;
    }

    @Override
    public boolean hasNextPage(FavoritesResponse response) {
        return false;
    }

    @Override
    public List<Model> extractItems(@NonNull FavoritesResponse response) {
        List<Model> models = new ArrayList<>();
        // The list holds exactly one entry: the factory's result for response.collection, whatever
        // that result is.
        models.add(ModelFactory.createFavoritesModel(response.collection, Model.Template.PAGE));
        return models;
    }
}
