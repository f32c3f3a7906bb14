/*
 * Takes backend answers, fetched directly with Ui.get and sometimes altered, and parses them with
 * Gson into the app's response types. It then passes them to a loader's extractItems or to
 * ModelFactory and checks the Model rows that come out. No screen is involved: Robolectric
 * supplies Android classes the models use, such as Uri.
 */
package com.almezo.trails;

import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.loader.HomeLoader;
import com.almezo.trails.model.loader.RelatedPostsLoader;
import com.almezo.trails.model.proto.User;
import com.almezo.trails.model.response.HomeResponse;
import com.almezo.trails.model.response.PostListResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * How server answers become list rows, read as the app reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    private static final Gson GSON = new Gson();

    @Test
    public void homeRowsLeaveOutEntitiesThatCantBeShownAndAnEmptyBanner() throws Exception {
        JsonObject home = new JsonParser().parse(Ui.get("/1/api/home")).getAsJsonObject();
        // An entity with only a title is added to both the banner and the promoted list, and it
        // must be dropped rather than become a null row.
        JsonObject broken = new JsonObject();
        broken.addProperty("title", "no post, no image");
        home.getAsJsonArray("banner").add(broken);
        home.getAsJsonArray("promote").add(broken);
        List<Model> rows = new HomeLoader().extractItems(GSON.fromJson(home, HomeResponse.class));
        assertFalse(rows.contains(null));
        assertEquals(Model.Template.BANNER, rows.get(0).getTemplate());
        // Three banner children are expected, with the title-only entity not among them.
        assertEquals(3, rows.get(0).getChildren().size());

        // With an empty banner array, the first row is no longer a banner.
        home.add("banner", new JsonArray());
        rows = new HomeLoader().extractItems(GSON.fromJson(home, HomeResponse.class));
        assertTrue(rows.get(0).getTemplate() != Model.Template.BANNER);
    }

    @Test
    public void relatedPostsWithoutPostsGiveNoRows() {
        // An answer with success but no posts field leaves the posts unset, which must give an
        // empty list.
        PostListResponse none = GSON.fromJson("{\"success\":true}", PostListResponse.class);
        assertTrue(new RelatedPostsLoader().extractItems(none).isEmpty());
    }

    @Test
    public void aUserWhoseCountsLackValuesLinksToZeroCounts() throws Exception {
        JsonObject user = new JsonParser().parse(Ui.get("/1/api/user/get?id=1")).getAsJsonObject().getAsJsonObject("user");
        JsonObject count = new JsonObject();
        // The count object carries only fav, so the other counts have no values.
        count.addProperty("fav", 2);
        user.add("count", count);
        Model model = ModelFactory.createUserModel(GSON.fromJson(user, User.class), Model.Template.PAGE);
        // Action 4's link must carry extra_count 0 for a count with no value.
        assertEquals("0", model.getActions().get(4).uri.getQueryParameter("extra_count"));
    }

    @Test
    public void aModelsHashFollowsAChangedField() {
        Model model = new Model.ModelBuilder().id(1L).type(Model.Type.POST).build();
        // Taking the hash before changing the id means a hash remembered from the first call would
        // fail the comparison.
        model.hashCode();
        model.setId(2L);
        assertEquals(new Model.ModelBuilder().id(2L).type(Model.Type.POST).build().hashCode(), model.hashCode());
    }
}
