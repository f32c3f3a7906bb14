/*
 * Loads the user's timeline of activities and turns each into a FOCUS_ITEM model, paging by the
 * post time of the last activity. createRequest sets the inherited cache flag to true, getCacheKey
 * builds a next-page URL only while has_more is set, and extractItems skips activities the factory
 * cannot convert.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.base.util.CollectionUtils;
import com.almezo.network.HttpRequestManager;
import com.almezo.network.NameValuePair;
import com.almezo.network.Request;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.response.FocusResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusLoader extends TrailsLoader<FocusResponse> {

    public FocusLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/user/timeline", params);
    }

    @Override
    public Request<FocusResponse> createRequest(String cacheKey) {
        setCacheEnabled(true);
        return TrailsApplication.getInstance().getRequestFactory().createGetRequest(
                cacheKey != null ? cacheKey : this.cacheKey,
                FocusResponse.class,
                responseListener,
                errorListener);
    }

    @Override
    public String getCacheKey(FocusResponse response) {
        // cacheKey first holds the timestamp string and is then replaced by the full URL. Example:
        // has_more true, limit 20 and a last activity posted at time T give the base params plus
        // limit=20 and timestamp=T. With has_more false the key stays null.
        String cacheKey = null;
        if (response.has_more) {
            if (!CollectionUtils.isEmpty(response.activities)) {
                cacheKey = String.valueOf(response.activities.get(response.activities.size() - 1).post.post_time);
            }
            Map<String, String> params = new HashMap<>(this.params);
            params.put("limit", String.valueOf(response.limit));
            params.put("timestamp", cacheKey);
            cacheKey = HttpRequestManager.buildUrl(this.url, params);
        }
        return cacheKey;
    }

    @Override
    public boolean hasNextPage(FocusResponse response) {
        return response.has_more;
    }

    @Override
    public List<Model> extractItems(@NonNull FocusResponse response) {
        List<Model> models = new ArrayList<>();
        // Null or empty activities give an empty list. Null factory results are dropped, so there
        // can be fewer rows than activities.
        if (!CollectionUtils.isEmpty(response.activities)) {
            Model model;
            for (Entity entity : response.activities) {
                if ((model = ModelFactory.createEntityModel(entity, Model.Template.FOCUS_ITEM)) != null) {
                    models.add(model);
                }
            }
        }
        return models;
    }
}
