/*
 * Loads a paged list of comments from a URL chosen by the caller and turns each comment into a
 * model. Paging is by time: has_more decides whether there is a next page, and getCacheKey builds
 * the next URL from the loader's params, the page limit and the created time of the last comment.
 * Each extracted page also posts the item's id and the total comment count on the default
 * EventBus.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.HttpRequestManager;
import com.almezo.network.NameValuePair;
import com.almezo.network.Request;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.holder.StringIntegerPair;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Comment;
import com.almezo.trails.model.response.CommentResponse;
import com.almezo.trails.network.ApiType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentLoader extends TrailsLoader<CommentResponse> {

    private final ApiType apiType;

    public CommentLoader(ApiType apiType, @NonNull String url, NameValuePair... params) {
        super(url, params);
        this.apiType = apiType;
    }

    @Override
    public Request<CommentResponse> createRequest(String cacheKey) {
        return TrailsApplication.getInstance()
                .getRequestFactory().createGetRequest(
                        cacheKey != null ? cacheKey : this.cacheKey,
                        CommentResponse.class,
                        responseListener,
                        errorListener);
    }

    @Override
    public String getCacheKey(CommentResponse response) {
        // Returns null when has_more is false, which ends paging. Otherwise a copy of the params
        // gets the limit and timestamp, so the loader's own query stays as given.
        if (hasNextPage(response)) {
            Map<String, String> params = new HashMap<>(this.params);
            params.put("limit", String.valueOf(response.limit));
            params.put("timestamp", String.valueOf(response.comments
                            .get(response.comments.size() - 1).created)
            );
            return HttpRequestManager.buildUrl(this.url, params);
        }
        return null;
    }

    @Override
    public boolean hasNextPage(CommentResponse response) {
        return response.has_more;

    }

    @Override
    public List<Model> extractItems(@NonNull CommentResponse response) {
        List<Model> models = new ArrayList<>();
        for (Comment comment : response.comments) {
            models.add(ModelFactory.createCommentModel(comment));
        }
        // The event pairs the id request parameter with the total count from the response and is
        // sent once per page, after the models are built.
        EventBus.getDefault().post(new StringIntegerPair(params.get("id"), response.count));
        return models;
    }
}
