/*
 * Fetches a single post using the caller's params and returns it as the only model, with the PAGE
 * template; there is never a next page or next key.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.NameValuePair;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.response.PostResponse;
import com.almezo.trails.network.AuthorizedRequest;

import java.util.ArrayList;
import java.util.List;

public class PostLoader extends TrailsLoader<PostResponse> {

    public PostLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/post/get", params);
    }

    public AuthorizedRequest<PostResponse> createRequest(String cacheKey) {
        // A null key falls back to the inherited cacheKey. getCacheKey always returns null, and no
        // cache flag is set here.
        return TrailsApplication.getInstance()
                .getRequestFactory().createGetRequest(
                        cacheKey != null ? cacheKey : this.cacheKey,
                        PostResponse.class,
                        responseListener,
                        errorListener);
    }

    @Override
    public String getCacheKey(PostResponse response) {
        return null;
    }

    @Override
    public boolean hasNextPage(PostResponse response) {
        return false;
    }

    @Override
    public List<Model> extractItems(@NonNull PostResponse response) {
        List<Model> models = new ArrayList<>();
        // The list holds exactly one entry: whatever the factory returns for response.post.
        models.add(ModelFactory.createPostModel(response.post, Model.Template.PAGE));
        return models;
    }
}
