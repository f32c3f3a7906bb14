/*
 * Fetches posts related to the caller's params and shows at most the first six as RELATED_VIDEOS
 * rows, in a single page. createRequest sets the inherited cache flag to true, and there is never
 * a next page or key.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.base.util.CollectionUtils;
import com.almezo.network.NameValuePair;
import com.almezo.network.Request;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.response.PostListResponse;

import java.util.ArrayList;
import java.util.List;

public class RelatedPostsLoader extends TrailsLoader<PostListResponse> {
    public RelatedPostsLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/post/related", params);
    }

    @Override
    public Request<PostListResponse> createRequest(String cacheKey) {
        setCacheEnabled(true);
        return TrailsApplication.getInstance()
                .getRequestFactory().createGetRequest(
                        cacheKey != null ? cacheKey : this.cacheKey,
                        PostListResponse.class,
                        responseListener,
                        errorListener);
    }


    @Override
    public String getCacheKey(PostListResponse response) {
        return null;
    }

    @Override
    public boolean hasNextPage(PostListResponse response) {
        return false;
    }

    /**
     * The limit passed to buildModels never exceeds the list size. For example, eight posts give a
     * limit of 6, four posts give 4, and a null list gives 0.
     */
    @Override
    public List<Model> extractItems(@NonNull PostListResponse response) {
        // at most 6 related posts are shown
        // A response without posts gives no rows.
        return response.posts != null && response.posts.size() > 6 ?
                buildModels(6, response.posts) :
                buildModels(response.posts == null ? 0 : response.posts.size(), response.posts);
    }

    /**
     * Reads posts by index from 0 to limit minus one, so limit must not exceed posts.size(). Null
     * or empty posts give an empty list. Posts the factory cannot convert are skipped, so fewer
     * than limit rows can come back.
     */
    private List<Model> buildModels(int limit, List<Post> posts) {
        List<Model> models = new ArrayList<>();
        if (!CollectionUtils.isEmpty(posts)) {
            Model model;
            for (int i = 0; i < limit; i++) {
                if ((model = ModelFactory.createPostModel(posts.get(i), Model.Template.RELATED_VIDEOS)) != null) {
                    models.add(model);
                }
            }
        }
        return models;
    }
}
