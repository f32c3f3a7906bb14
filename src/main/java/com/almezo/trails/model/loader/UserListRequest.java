/*
 * Loads a paged list of users from a caller-supplied URL and turns each user into a card model.
 * createRequest delegates to requestUsers. After each response, getCacheKey builds the URL for the
 * following page from the response's offset, limit and count, and returns null once the count is
 * reached.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.BaseRequest;
import com.almezo.network.HttpRequestManager;
import com.almezo.network.NameValuePair;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.User;
import com.almezo.trails.model.response.UserListResponse;
import com.almezo.trails.network.AuthorizedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Send network request by using {@link #createRequest} and convert server response to {@link
 * Model} instances
 */
public class UserListRequest extends TrailsLoader<UserListResponse> {

    public UserListRequest(@NonNull String url, NameValuePair... params) {
        super(url, params);
    }

    /**
     * A null url falls back to the loader's cacheKey, so callers may pass null to reuse it.
     */
    public AuthorizedRequest<UserListResponse> requestUsers(String url) {
        if (url == null) {
            url = cacheKey;
        }

        return TrailsApplication.getInstance().getRequestFactory()
                                .createGetRequest(url, UserListResponse.class, responseListener, errorListener);
    }

    @Override
    public BaseRequest createRequest(String url) {
        return requestUsers(url);
    }

    @Override
    public boolean hasNextPage(UserListResponse response) {
        // offset plus limit is less than count
        return (response.offset + response.limit) < response.count;
    }

    /**
     * Example: offset 20, limit 20, count 50 gives offset 40 for the next page. From there 60 is
     * not below 50, so null is returned and loading stops. The page size stays the limit the
     * server reported.
     */
    @Override
    public String getCacheKey(UserListResponse response) {
        String url = null;

        if (hasNextPage(response)) {
            // load more
            Map<String, String> requestParams = new HashMap<>(params);
            requestParams.put("limit", String.valueOf(response.limit));
            requestParams.put("offset", String.valueOf(response.offset + response.limit));

            url = HttpRequestManager.buildUrl(this.url, requestParams);
        }

        return url;
    }

    @Override
    public List<Model> extractItems(@NonNull UserListResponse response) {
        List<Model> models = new ArrayList<>();

        // A null users list yields an empty model list.
        if (response.users != null) {
            for (User user : response.users) {
                models.add(ModelFactory.createUserModel(user, Model.Template.USER_CARD));
            }
        }

        return models;
    }
}
