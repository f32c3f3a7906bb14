/*
 * Runs a search and returns either post or user results, depending on the type index in the
 * response, paging by offset. getCacheKey and hasNextPage use the same offset-plus-limit test
 * against count, so a next URL exists exactly when another page does.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.HttpRequestManager;
import com.almezo.network.NameValuePair;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.proto.User;
import com.almezo.trails.model.response.SearchResponse;
import com.almezo.trails.network.AuthorizedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLoader extends TrailsLoader<SearchResponse> {
    public SearchLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/search", params);
    }

    public AuthorizedRequest<SearchResponse> createRequest(String cacheKey) {
        return TrailsApplication.getInstance()
                .getRequestFactory().createGetRequest(
                        cacheKey != null ? cacheKey : this.cacheKey,
                        SearchResponse.class,
                        responseListener,
                        errorListener);
    }

    @Override
    public String getCacheKey(SearchResponse response) {
        String cacheKey = null;
        // Example: offset 10, limit 10 and count 25 give a next key with offset 20; at offset 20,
        // 30 is not below 25, so null is returned.
        if (hasNextPage(response)) {
            Map<String, String> params = new HashMap<>(this.params);
            params.put("limit", String.valueOf(response.limit));
            params.put("offset", String.valueOf(response.offset + response.limit));
            cacheKey = HttpRequestManager.buildUrl(this.url, params);
        }
        return cacheKey;
    }

    @Override
    public boolean hasNextPage(SearchResponse response) {
        return response.offset + response.limit < response.count;
    }

    @Override
    public List<Model> extractItems(@NonNull SearchResponse response) {
        List<Model> models = new ArrayList<>();
        // The response type is an index into Model.Type.values(). Any value below zero, or at or
        // past the number of types, maps to UNKNOWN instead of causing an index error.
        Model.Type type = response.type >= 0 && response.type < Model.Type.values().length ? Model.Type.values()[response.type] : Model.Type.UNKNOWN;
        switch (type) {
            // Only the list that matches the type is read: posts become SEARCH_POST rows and users
            // become USER_CARD rows.
            case POST:
                for (Post post : response.posts) {
                    models.add(ModelFactory.createPostModel(post, Model.Template.SEARCH_POST));
                }
                break;
            case USER:
                for (User user : response.users) {
                    models.add(ModelFactory.createUserModel(user, Model.Template.USER_CARD));
                }
                break;
            // Any other type, UNKNOWN included, throws IllegalStateException, so extractItems
            // fails rather than returning an empty list for an unsupported type.
            default:
                throw new IllegalStateException("UnSupport Type.");
        }
        return models;
    }
}
