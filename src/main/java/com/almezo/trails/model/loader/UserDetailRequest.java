/*
 * Fetches one user's detail in a single request and turns the response into one page-level model.
 * createRequest delegates to requestUser, whose listeners hand the parsed UserResponse back to the
 * loader. Because hasNextPage is false and getCacheKey returns null, no follow-up page is ever
 * built.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.BaseRequest;
import com.almezo.network.NameValuePair;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.response.UserResponse;
import com.almezo.trails.network.AuthorizedRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Send network request by using {@link #createRequest} and convert server response to {@link
 * Model} instances
 */
public class UserDetailRequest extends TrailsLoader<UserResponse> {

    public UserDetailRequest(NameValuePair... params) {
        super("https://api.app.example/1/api/user/get", params);
    }

    /**
     * A null url falls back to the loader's cacheKey, so callers can pass null for the initial
     * load.
     */
    public AuthorizedRequest<UserResponse> requestUser(String url) {
        if (url == null) {
            url = cacheKey;
        }

        return TrailsApplication.getInstance().getRequestFactory()
                                .createGetRequest(url, UserResponse.class, responseListener, errorListener);
    }

    @Override
    public BaseRequest createRequest(String url) {
        return requestUser(url);
    }

    @Override
    public String getCacheKey(UserResponse response) {
        return null;
    }

    @Override
    public boolean hasNextPage(UserResponse response) {
        return false;
    }

    /**
     * Returns a list with exactly one entry, built from response.user with the PAGE template.
     */
    @Override
    public List<Model> extractItems(@NonNull UserResponse response) {
        List<Model> models = new ArrayList<>();

        models.add(ModelFactory.createUserModel(response.user, Model.Template.PAGE));

        return models;
    }
}
