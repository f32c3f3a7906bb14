/*
 * Loads the channel home feed and turns it into list rows. A response without posts becomes a
 * block layout: promoted entities, then a billboard whose first three entries are shown and whose
 * rest are folded under a show-all footer, then a recent-posts header. A response with posts
 * becomes one post card per post. getCacheKey always returns a URL for the latest-channels
 * endpoint, paged by the last post's time; createRequest can take that URL as its key for the next
 * call, and hasNextPage keeps paging unless the server says otherwise.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.base.util.CollectionUtils;
import com.almezo.network.HttpRequestManager;
import com.almezo.network.NameValuePair;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.Model.ModelBuilder;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.response.ChannelHomeResponse;
import com.almezo.trails.network.AuthorizedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelHomeLoader extends TrailsLoader<ChannelHomeResponse> {
    public ChannelHomeLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/tag/channels/home", params);
    }

    public AuthorizedRequest<ChannelHomeResponse> createRequest(String cacheKey) {
        // Sets the inherited cache flag to true each time a request is built.
        setCacheEnabled(true);
        // A null argument falls back to the inherited cacheKey, so the first call can pass null
        // while later calls pass the key from getCacheKey.
        return TrailsApplication.getInstance().getRequestFactory().createGetRequest(
                cacheKey != null ? cacheKey : this.cacheKey,
                ChannelHomeResponse.class,
                responseListener,
                errorListener);
    }

    @Override
    public String getCacheKey(ChannelHomeResponse response) {
        String cacheKey;
        // Paging is by timestamp, not offset: the next key carries the post_time of the last post
        // in this page and the page limit, added to a copy of the loader's params so the loader's
        // own params stay unchanged. Without posts, the key is the latest endpoint with only the
        // base params.
        if (!CollectionUtils.isEmpty(response.posts)) {
            String timestamp = String.valueOf(response.posts.get(response.posts.size() - 1).post_time);
            Map<String, String> params = new HashMap<>(this.params);
            params.put("limit", String.valueOf(response.limit));
            params.put("timestamp", timestamp);
            cacheKey = HttpRequestManager.buildUrl("https://api.service.example/1/api/tag/channels/latest", params);
        } else {
            cacheKey = HttpRequestManager.buildUrl("https://api.service.example/1/api/tag/channels/latest", this.params);
        }
        return cacheKey;
    }

    @Override
    public boolean hasNextPage(ChannelHomeResponse response) {
        // A missing has_more counts as true, so paging stops only on an explicit false.
        return response.has_more == null || response.has_more;
    }

    @Override
    public List<Model> extractItems(@NonNull ChannelHomeResponse response) {
        List<Model> models;
        if (response.posts == null) { //by default need to build more block, eg header,billboard...
            models = new ArrayList<>();
            if(!CollectionUtils.isEmpty(response.promote)){
                for (Entity entity : response.promote) {
                    models.add(ModelFactory.createEntityModel(entity, Model.Template.PROMOTE));
                }
            }
            if (response.billboard != null) {
                models.add(new ModelBuilder()
                        .template(Model.Template.HEADER)
                        .content(TrailsApplication.getInstance().getString(R.string.channel_billboard))
                        .build());
                // Example with five billboard posts: indices 0 to 2 become rows ranked 1 to 3 in
                // the main list, and indices 3 and 4 become children ranked 4 and 5 of the footer.
                // The footer is added even when it has no children.
                List<Model> moreBillboardItems = new ArrayList<>();
                for (int i = 0; i < response.billboard.size(); i++) {
                    Post post = response.billboard.get(i);
                    if (i < 3) {
                        models.add(ModelFactory.createIndexedPostModel(post, Model.Template.BILLBOARD, i + 1));
                    } else {
                        moreBillboardItems.add(ModelFactory.createIndexedPostModel(post, Model.Template.BILLBOARD, i + 1));
                    }
                }
                models.add(new ModelBuilder()
                        .template(Model.Template.FOOTER_SHOW_MORE)
                        .children(moreBillboardItems)
                        .content(TrailsApplication.getInstance().getString(R.string.show_all))
                        .build());
            }
            models.add(new ModelBuilder()
                    .template(Model.Template.HEADER)
                    .content(TrailsApplication.getInstance().getString(R.string.recent_post))
                    .build());
        } else {
            models = new ArrayList<>();
            for (Post post : response.posts) {
                models.add(ModelFactory.createPostModel(post, Model.Template.POST_CARD));
            }
        }
        return models;
    }
}
