/*
 * Loads a user's collections page by page and turns each page into a header plus favorites models.
 * Each response carries a type. While the type is "mine", hasNextPage stays true, and getCacheKey
 * either asks for the next page of that type or, once those pages run out, switches to the first
 * page of the "favourite" type. A "favourite" response ends the chain when its own pages run out.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.BaseRequest;
import com.almezo.network.HttpRequestManager;
import com.almezo.network.NameValuePair;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Action;
import com.almezo.trails.model.proto.Favorites;
import com.almezo.trails.model.response.UserFavoritesResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFavoritesRequest extends TrailsLoader<UserFavoritesResponse> {

    private static final String FAVOURITE_TYPE = "favourite";
    private static final String MINE_TYPE      = "mine";

    public UserFavoritesRequest(NameValuePair... params) {
        super("https://api.app.example/1/api/user/collections/list", params);
    }

    @Override
    public BaseRequest<UserFavoritesResponse> createRequest(String url) {
        if (url == null) {
            url = cacheKey;
        }

        return TrailsApplication.getInstance().getRequestFactory()
                                .createGetRequest(url, UserFavoritesResponse.class, responseListener, errorListener);
    }

    /**
     * True for any "mine" response, even its last page, so that the favourite list can be
     * requested after it.
     */
    @Override
    public boolean hasNextPage(UserFavoritesResponse response) {
        return (MINE_TYPE.equals(response.type)
                || (response.offset + response.limit) < response.count);
    }

    /**
     * Returns the URL of the next request, or null when nothing follows. Example: offset 20, limit
     * 20, count 45 gives 40 < 45, so the next URL carries offset 40. At offset 40, 60 is not below
     * 45, so a "mine" response switches to type "favourite" and a "favourite" response yields
     * null.
     */
    @Override
    public String getCacheKey(UserFavoritesResponse response) {
        String url = null;

        if (hasNextPage(response)) {
            Map<String, String> requestParams;

            if ((response.offset + response.limit)
                < response.count) { // load more own's collection or favorite
                requestParams = new HashMap<>(params);
                requestParams.put("type", response.type);
                requestParams.put("limit", String.valueOf(response.limit));
                requestParams.put("offset", String.valueOf(response.offset + response.limit));

                url = HttpRequestManager.buildUrl(this.url, requestParams);
            } else { // load first page of favorite
                // Only the type is replaced here; limit and offset keep whatever values params
                // already held.
                requestParams = new HashMap<>(params);
                requestParams.put("type", FAVOURITE_TYPE);

                url = HttpRequestManager.buildUrl(this.url, requestParams);
            }
        }

        return url;
    }

    @Override
    public List<Model> extractItems(@NonNull UserFavoritesResponse response) {
        List<Model> models = new ArrayList<>();

        // Asks the account manager whether the "id" request parameter is the current user. The
        // answer picks the title strings and decides whether an add action is offered.
        boolean isSelfUser = TrailsApplication.getInstance().getAccountManager()
                                              .isCurrentUser(params.get("id"));

        Map<Integer, Action> actions = new HashMap<>();

        Model.Template template;
        String title;

        if (FAVOURITE_TYPE.equals(response.type)) { // favorite collection
            title = TrailsApplication.getInstance()
                                     .getString(isSelfUser ? R.string.my_favorite
                                                           : R.string.user_favorite);
            template = Model.Template.OTHERS_FAVORITES;
        } else { // owner's own collection
            title = TrailsApplication.getInstance()
                                     .getString(isSelfUser ? R.string.my_contribute
                                                           : R.string.user_contribute);

            template = Model.Template.MY_FAVORITES;

            if (isSelfUser) {
                Action addIcon = new Action.Builder()
                        .type(Action.Type.ADD_FAVORITE)
                        .name(TrailsApplication.getInstance().getString(R.string.img_add))
                        .build();

                // The add action is stored under key 2 of the header's action map, and only the
                // current user's own collection gets it.
                actions.put(2, addIcon);
            }
        }

        // Only a response with offset 0 gets the header, so later pages append items without
        // repeating it.
        if (response.offset == 0) { // The first page
            models.add(new Model.ModelBuilder()
                               .template(Model.Template.HEADER_WITH_ACTION)
                               .content(title)
                               .actions(actions)
                               .build());
        }

        if (response.collections != null) {
            for (Favorites favorites : response.collections) {
                Model model = ModelFactory.createFavoritesModel(favorites, template);

                // Favorites for which the factory returns null are dropped.
                if (model != null) {
                    models.add(model);
                }
            }
        }

        return models;
    }
}
