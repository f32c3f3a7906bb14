/*
 * Fetches the channel list and returns exactly one TAB row, so the tabs reach the caller as
 * children of that row rather than as separate list items.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.NameValuePair;
import com.almezo.network.Request;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.Model.ModelBuilder;
import com.almezo.trails.model.proto.ChannelTab;
import com.almezo.trails.model.response.ChannelAllResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every channel tab in one request; getCacheKey and hasNextPage never offer a next page.
 */
public class ChannelListLoader extends TrailsLoader<ChannelAllResponse> {


    public ChannelListLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/tag/channels/list", params);
    }

    @Override
    public Request<ChannelAllResponse> createRequest(String cacheKey) {
        // A null argument falls back to the inherited cacheKey; getCacheKey only ever returns null
        // here.
        return TrailsApplication.getInstance().getRequestFactory().createGetRequest(
                cacheKey != null ? cacheKey : this.cacheKey,
                ChannelAllResponse.class,
                responseListener,
                errorListener);
    }

    @Override
    public String getCacheKey(ChannelAllResponse response) {
        return null;
    }

    @Override
    public boolean hasNextPage(ChannelAllResponse response) {
        return false;
    }

    @Override
    public List<Model> extractItems(@NonNull ChannelAllResponse response) {
        List<Model> models = new ArrayList<>();
        List<Model> items = new ArrayList<>();
        // Tag order is kept. Each child puts the tag's uuid in title and its name in content, so
        // readers of the model must look in title for the id. An empty tags list still yields the
        // TAB row, with no children.
        for (ChannelTab tab : response.tags) {
            items.add(new ModelBuilder()
                    .template(Model.Template.TAB_ITEM)
                    .content(tab.name)
                    .title(tab.uuid)
                    .build());
        }
        models.add(new ModelBuilder()
                .template(Model.Template.TAB)
                .children(items)
                .build());
        return models;
    }
}
