/*
 * Builds the home screen from one response into up to three sections, in fixed order: a banner
 * carousel; promoted entities followed by a refresh footer; and a billboard with a header, its
 * first three entries and a show-all footer holding the rest. Each section appears only when its
 * field in the response is non-null. The feed is a single page: getCacheKey is always null,
 * hasNextPage always false, and createRequest sets the inherited cache flag to true.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.network.NameValuePair;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.Model.ModelBuilder;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Action;
import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.response.HomeResponse;
import com.almezo.trails.network.AuthorizedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeLoader extends TrailsLoader<HomeResponse> {

    public HomeLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/home", params);
    }

    public AuthorizedRequest<HomeResponse> createRequest(String cacheKey) {
        setCacheEnabled(true);
        return TrailsApplication.getInstance()
                .getRequestFactory().createGetRequest(
                        cacheKey != null ? cacheKey : this.cacheKey,
                        HomeResponse.class,
                        responseListener,
                        errorListener);
    }

    @Override
    public String getCacheKey(HomeResponse response) {
        return null;
    }

    @Override
    public boolean hasNextPage(HomeResponse response) {
        return false;
    }

    @Override
    public List<Model> extractItems(@NonNull HomeResponse response) {
        List<Model> models = new ArrayList<>();
        if (response.banner != null) {
            List<Model> bannerItems = new ArrayList<>();
            Model model;
            // Entities the factory cannot convert are dropped.
            for (Entity entity : response.banner) {
                if ((model = ModelFactory.createEntityModel(entity, Model.Template.BANNER_ITEM)) != null) {
                    bannerItems.add(model);
                }
            }
            // All banner entities become children of a single BANNER row; with none there is no
            // row, as a banner can't show without pages.
            if (!bannerItems.isEmpty()) {
                models.add(new ModelBuilder()
                        .template(Model.Template.BANNER)
                        .children(bannerItems)
                        .build());
            }
        }

        if (response.promote != null) {
            // beginOffset is the index of the first promote row in the result list, taken before
            // the loop. offset is how many promote rows were actually added, so the
            // REFRESH_PROMOTE action names the exact slice to replace. Example: with a banner row
            // present, beginOffset is 1; if four of five promote entities convert, offset is 4 and
            // the rows sit at indices 1 to 4.
            int beginOffset = models.size();
            Model model;
            for (Entity entity : response.promote) {
                if ((model = ModelFactory.createEntityModel(entity, Model.Template.PROMOTE)) != null) {
                    models.add(model);
                }
            }
            int offset = models.size() - beginOffset;
            Action action = new Action.Builder()
                    .type(Action.Type.REFRESH_PROMOTE)
                    .beginOffset(beginOffset)
                    .offset(offset)
                    .build();
            // The action is stored under key 8 in the footer's action map. The footer is added
            // even when no promote row converted, in which case offset is 0.
            Map<Integer, Action> actions = new HashMap<Integer, Action>();
            actions.put(8, action);
            models.add(new ModelBuilder()
                    .template(Model.Template.FOOTER_WITH_ACTION)
                    .actions(actions)
                    .content(TrailsApplication.getInstance()
                            .getString(R.string.polling_refresh_hint))
                    .build());
        }

        if (response.billboard != null) {
            models.add(new ModelBuilder()
                    .template(Model.Template.HEADER)
                    .content(TrailsApplication.getInstance().getString(R.string.all_billboard))
                    .build());
            List<Model> moreBillboardItems = new ArrayList<>();
            // Ranks and the split at index 3 both come from the position in the response, not from
            // the count of kept rows, so a null model leaves a gap. Example: with five posts where
            // the second fails, rows ranked 1 and 3 are shown, and ranks 4 and 5 go under the
            // footer.
            for (int i = 0; i < response.billboard.size(); i++) {
                Post post = response.billboard.get(i);
                Model model = ModelFactory.createIndexedPostModel(post, Model.Template.BILLBOARD, i + 1);
                if (model == null) {
                    continue;
                }
                if (i < 3) {
                    models.add(model);
                } else {
                    moreBillboardItems.add(model);
                }
            }
            // The footer is added even when there are three or fewer posts, leaving it with no
            // children.
            models.add(new ModelBuilder()
                    .template(Model.Template.FOOTER_SHOW_MORE)
                    .children(moreBillboardItems)
                    .content(TrailsApplication.getInstance().getString(R.string.show_all))
                    .build());
        }
        return models;
    }
}
