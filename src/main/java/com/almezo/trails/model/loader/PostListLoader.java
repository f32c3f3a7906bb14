/*
 * Loads an offset-paged list of posts from a caller-given URL and turns each post into a USER_POST
 * model. hasNextPage and getCacheKey share the same arithmetic on offset, limit and count. Each
 * page that has posts also posts the id parameter and the total count on the default EventBus.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.HttpRequestManager;
import com.almezo.network.NameValuePair;
import com.almezo.network.Request;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.holder.IntStringPair;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.response.PostListResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostListLoader extends TrailsLoader<PostListResponse> {

    public PostListLoader(@NonNull String url, NameValuePair... params) {
        super(url, params);
    }

    @Override
    public Request<PostListResponse> createRequest(String cacheKey) {
        return TrailsApplication.getInstance().getRequestFactory().createGetRequest(
                cacheKey != null ? cacheKey : this.cacheKey,
                PostListResponse.class,
                responseListener,
                errorListener);
    }

    @Override
    public String getCacheKey(PostListResponse response) {
        String cacheKey = null;
        // The next page starts at offset plus limit. Example: count 45 and limit 20 give offsets
        // 0, 20 and 40; at offset 40, 40 + 20 = 60 is not below 45, so the key is null and paging
        // stops.
        if (hasNextPage(response)) {
            Map<String, String> params = new HashMap<>(this.params);
            params.put("limit", String.valueOf(response.limit));
            params.put("offset", String.valueOf(response.offset + response.limit));
            cacheKey = HttpRequestManager.buildUrl(this.url, params);
        }
        return cacheKey;
    }

    @Override
    public boolean hasNextPage(PostListResponse response) {
        return response.offset + response.limit < response.count;
    }

    @Override
    public List<Model> extractItems(@NonNull PostListResponse response) {
        List<Model> models = new ArrayList<>();
        if (response.posts != null) {
            for (Post post : response.posts) {
                models.add(ModelFactory.createPostModel(post, Model.Template.USER_POST));
            }
            // Sent only when posts is non-null. The event carries the id request parameter and the
            // response count.
            EventBus.getDefault().post(new IntStringPair(params.get("id"), response.count));
        }
        return models;
    }
}
