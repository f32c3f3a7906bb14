/*
 * Tests the search screen: suggestions while typing, post and user results, the empty query, the
 * no-match case, and tag search from a post. openSearch reaches the search screen through the main
 * screen's search action. suggestions reads what the input's dropdown adapter holds.
 */
package com.almezo.trails;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.almezo.trails.activity.MainActivity;
import com.almezo.trails.activity.PostActivity;
import com.almezo.trails.activity.SearchActivity;
import com.almezo.trails.activity.TagSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest {

    private static SearchActivity openSearch() throws Exception {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.action_search));
        return Ui.follow(main);
    }

    private static List<String> suggestions(SearchActivity search) {
        ListAdapter adapter = ((AutoCompleteTextView) search.findViewById(R.id.input)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's items are taken to be strings.
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void typingShowsSuggestionsAfterAPauseAndSearchShowsPostsAndUsers() throws Exception {
        SearchActivity search = openSearch();
        type(search, R.id.input, "sun");
        Ui.settle();
        // Right after typing, even after settle's 300 ms of looper time, no suggestions are there
        // yet; they come only after a longer pause.
        assertTrue(suggestions(search).isEmpty());
        Ui.waitUntil("suggestions", () -> !suggestions(search).isEmpty());
        // Post titles and tags come back in this order, each matching "sun" without regard to
        // case.
        assertEquals("[Sunrise over the ridge, sunrise, Ridge line sunset, sunset]", suggestions(search).toString());

        type(search, R.id.input, "mountain");
        tap(search.findViewById(R.id.btn_search));
        // five posts, three to a page
        for (String title : new String[]{"Sunrise over the ridge", "Glacier lake loop", "Summit push in snow",
                "Ridge line sunset", "Alpine meadow flowers"}) {
            waitText(search, title);
        }
        // The Users tab shows users for the same query, found here by a bio.
        tap(search, "Users");
        waitText(search, "Mountains and maps.");
    }

    @Test
    public void anEmptyQuerySearchesNothingAndNoMatchShowsTheEmptyView() throws Exception {
        SearchActivity search = openSearch();
        tap(search.findViewById(R.id.btn_search));
        // An empty query starts no search, so no result fragment is added.
        assertNull(search.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        type(search, R.id.input, "volcano");
        tap(search.findViewById(R.id.btn_search));
        waitText(search, "Nothing found");
    }

    @Test
    public void tappingATagOnAPostOpensTagSearch() throws Exception {
        PostActivity post = PostTest.openPost(104);
        waitText(post, "camp");
        tap(post, "camp");
        Activity tags = Ui.follow(post);
        // The tag search titles itself with the tag.
        assertEquals("camp", UserPagesTest.title(tags));
        waitText(tags, "Beach camp night");
        assertFalse(Ui.screen(tags).contains("Cliff walk at low tide"));

        // Recreating the activity, as a rotation does, must keep the tag title taken from its
        // intent.
        ActivityController<TagSearchActivity> rotated = Robolectric.buildActivity(TagSearchActivity.class,
                tags.getIntent()).setup().recreate();
        assertEquals("camp", UserPagesTest.title(rotated.get()));
    }
}
