/*
 * Loads the user's collections, offset-paged, as dialog rows. The first page starts with a
 * create-collection row; each collection then becomes a MY_FAVORITES_DIALOG row whose selection
 * action carries its id. hasNextPage and getCacheKey use the same offset-plus-limit test against
 * count.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.HttpRequestManager;
import com.almezo.network.NameValuePair;
import com.almezo.network.Request;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.Model.ModelBuilder;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Action;
import com.almezo.trails.model.proto.Favorites;
import com.almezo.trails.model.response.UserFavoritesResponse;
import com.almezo.trails.utils.DefaultModels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFavoritesLoader extends TrailsLoader<UserFavoritesResponse> {

    public UserFavoritesLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/user/collections/list", params);
    }

    @Override
    public Request<UserFavoritesResponse> createRequest(String cacheKey) {
        return TrailsApplication.getInstance().getRequestFactory().createGetRequest(
                cacheKey != null ? cacheKey : this.cacheKey,
                UserFavoritesResponse.class,
                responseListener,
                errorListener);
    }

    @Override
    public String getCacheKey(UserFavoritesResponse response) {
        String cacheKey = null;
        // Example: offset 0, limit 10 and count 15 give a next key with offset 10; at offset 10,
        // 20 is not below 15, so the key is null.
        if (hasNextPage(response)) {
            Map<String, String> params = new HashMap<>(this.params);
            params.put("limit", String.valueOf(response.limit));
            params.put("offset", String.valueOf(response.offset + response.limit));
            cacheKey = HttpRequestManager.buildUrl(this.url, params);
        }
        return cacheKey;
    }

    @Override
    public boolean hasNextPage(UserFavoritesResponse response) {
        return response.offset + response.limit < response.count;
    }

    @Override
    public List<Model> extractItems(@NonNull UserFavoritesResponse response) {
        List<Model> models = new ArrayList<>();
        Map<Integer, Action> actions = new HashMap<>();
        // Only the page at offset 0 gets the create row, so later pages do not repeat it. Its
        // ADD_FAVORITE action is keyed 0, and its count comes from DefaultModels.DEFAULT_COUNT.
        if (response.offset == 0) {
            Action action = new Action.Builder()
                    .type(Action.Type.ADD_FAVORITE)
                    .build();
            actions.put(0, action);
            models.add(new ModelBuilder()
                    .template(Model.Template.ADD_FAVORITES_DIALOG)
                    .content(TrailsApplication.getInstance().getString(R.string.create_favourite))
                    .count(DefaultModels.DEFAULT_COUNT)
                    .actions(actions)
                    .build());
        }

        if (response.collections != null) {
            for (Favorites favorites : response.collections) {
                Model model = ModelFactory.createFavoritesModel(favorites, Model.Template.MY_FAVORITES_DIALOG);
                // Each row gets its own action map, so no two models are handed the same map
                // instance. The FAVORITES_SELECTED action carries the model id as a string under
                // key 0. Collections the factory cannot convert are skipped, and a null
                // collections list leaves only the create row on the first page.
                Map<Integer, Action> itemActions = new HashMap<>();
                if (model != null) {
                    Action action = new Action.Builder()
                            .type(Action.Type.FAVORITES_SELECTED)
                            .content(model.getId().toString())
                            .build();
                    itemActions.put(0, action);
                    model.setActions(itemActions);
                    models.add(model);
                }
            }
        }
        return models;
    }
}
