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

/**
 * Home feed in one request, built from its banner, promote and billboard sections, with no paging.
 */
public class HomeLoader extends TrailsLoader<HomeResponse> {

    public HomeLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/home", params);
    }

    public AuthorizedRequest<HomeResponse> fetch(String cacheKey) {
        setCacheEnabled(true);
        return TrailsApplication.getCacheDirectory()
                .getRequestFactory().request(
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
    public boolean isValid(HomeResponse response) {
        return false;
    }

    @Override
    public List<Model> extractItems(@NonNull HomeResponse response) {
        List<Model> models = new ArrayList<>();
        if (response.banner != null) {
            List<Model> bannerItems = new ArrayList<>();
            for (Entity entity : response.banner) {
                bannerItems.add(ModelFactory.createEntityModel(entity, Model.Template.BANNER_ITEM));
            }
            // All banner entities become children of a single BANNER row.
            models.add(new ModelBuilder()
                    .template(Model.Template.BANNER)
                    .children(bannerItems)
                    .build());
        }

        if (response.promote != null) {
            // Promote rows start after the banner row, if any. With a banner and four promotes,
            // beginOffset is 1 and offset is 4, which lets a refresh replace exactly that range.
            int beginOffset = models.size();
            for (Entity entity : response.promote) {
                models.add(ModelFactory.createEntityModel(entity, Model.Template.PROMOTE));
            }
            int offset = response.promote.size();
            Action action = new Action.Builder()
                    .type(Action.Type.REFRESH_PROMOTE)
                    .beginOffset(beginOffset)
                    .offset(offset)
                    .build();
            Map<Integer, Action> actions = new HashMap<Integer, Action>();
            // The refresh action is keyed 8 in the footer's action map; whatever reads the footer
            // must look up the same key.
            actions.put(8, action);
            models.add(new ModelBuilder()
                    .template(Model.Template.FOOTER_WITH_ACTION)
                    .actions(actions)
                    .content(TrailsApplication.getCacheDirectory()
                            .getString(R.string.polling_refresh_hint))
                    .build());
        }

        if (response.billboard != null) {
            models.add(new ModelBuilder()
                    .template(Model.Template.HEADER)
                    .content(TrailsApplication.getCacheDirectory().getString(R.string.all_billboard))
                    .build());
            List<Model> moreBillboardItems = new ArrayList<>();
            for (int i = 0; i < response.billboard.size(); i++) {
                Post post = response.billboard.get(i);
                // The first three billboard posts are inline with ranks 1 to 3; the rest go under
                // the show-more footer.
                if (i < 3) {
                    models.add(ModelFactory.createIndexedPostModel(post, Model.Template.BILLBOARD, i + 1));
                } else {
                    moreBillboardItems.add(ModelFactory.createIndexedPostModel(post, Model.Template.BILLBOARD, i + 1));
                }
            }
            models.add(new ModelBuilder()
                    .template(Model.Template.FOOTER_SHOW_MORE)
                    .children(moreBillboardItems)
                    .content(TrailsApplication.getCacheDirectory().getString(R.string.show_all))
                    .build());
        }
        return models;
    }
}
