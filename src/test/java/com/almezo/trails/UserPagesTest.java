/*
 * Robolectric UI tests of the user pages: an author's profile opened from a post, a single
 * favorites list, a user's own and subscribed lists, and the follows and fans lists. Each test
 * reaches a screen in one of two ways: it taps and then takes the started activity with Ui.follow,
 * or it calls open with an app route. It then waits for text to appear and checks the strings from
 * Ui.screen and the action bar title. Two tests sign in first with Ui.login.
 */
package com.almezo.trails;

import android.app.Activity;
import android.widget.EditText;

import com.almezo.trails.activity.PostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserPagesTest extends AppTest {

    /**
     * Throws if the activity is not an AppCompatActivity, or if it has no support action bar or no
     * title. The calling assertion then fails with an exception instead of a mismatch.
     */
    static String title(Activity activity) {
        return ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    @Test
    public void anAuthorsPageShowsTheProfileAndOpensTheirLists() throws Exception {
        PostActivity post = PostTest.openPost(101);
        waitText(post, "Bob");
        tap(post.findViewById(R.id.author_view));
        // Ui.follow returns the activity that the tap started. The profile strings are read only
        // after the waited-for text has loaded, so the counts are not read from an empty screen.
        Activity user = Ui.follow(post);
        waitText(user, "Mountains and maps.");
        List<String> profile = Ui.screen(user);
        assertTrue(profile.contains("Bob"));
        assertTrue(profile.contains("Aries"));
        // favorites (own lists and subscribed ones), posts, follows, fans
        assertEquals("2 4 1 2", String.join(" ", profile.subList(profile.indexOf("Follow") + 1, profile.indexOf("Follow") + 5)));

        tap(user, "Posts");
        Activity posts = Ui.follow(user);
        assertEquals("Posts (4)", title(posts));
        // four posts, three to a page
        waitText(posts, "Waterfall after rain");

        tap(user, "Fans");
        Activity fans = Ui.follow(user);
        assertEquals("Fans (2)", title(fans));
        waitText(fans, "Carol");
    }

    @Test
    public void aFavoritesListShowsItsHeaderAndItsPosts() throws Exception {
        Activity list = open("/favorites?id=52");
        waitText(list, "Coastline");
        List<String> header = Ui.screen(list);
        assertTrue(header.contains("Salt air."));
        assertTrue(header.contains("coast"));
        assertTrue(header.contains("Bob"));
        // five posts, three to a page
        waitText(list, "Kayak to the sea cave");
        waitText(list, "Cliff walk at low tide");
    }

    @Test
    public void myListsComeFirstThenTheListsISubscribeTo() throws Exception {
        Ui.login("13800000001", "alice123");
        Activity lists = open("/user_favorites?id=1");
        waitText(lists, "Lists I subscribe to");
        List<String> screen = Ui.screen(lists);
        // Each comparison ties two neighbours. Together they fix the order: own-lists heading, own
        // list, subscribed heading, subscribed list.
        assertTrue(screen.indexOf("My lists") < screen.indexOf("Best sunrises"));
        assertTrue(screen.indexOf("Best sunrises") < screen.indexOf("Lists I subscribe to"));
        assertTrue(screen.indexOf("Lists I subscribe to") < screen.indexOf("Quiet woods"));

        tap(lists, "+");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.favorite_name)).setText("Autumn colours");
        tap(lists, "Create");
        waitText(lists, "Autumn colours");
        // Asks the API directly, so the new list is checked in the returned data as well as on
        // screen. limit=20 keeps it from being cut off by a smaller page.
        assertTrue(Ui.get("/1/api/user/collections/list?id=1&limit=20").contains("Autumn colours"));

        Activity theirs = open("/user_favorites?id=3");
        waitText(theirs, "Their lists");
        waitText(theirs, "Lists they subscribe to");
        assertTrue(Ui.screen(theirs).contains("Coastline"));
    }

    @Test
    public void followsAndFansListsWithTheirTitlesAndEmptyViews() throws Exception {
        Ui.login("13800000001", "alice123");
        Activity follows = open("/user_follow?id=1&extra_count=2");
        assertEquals("My follows (2)", title(follows));
        waitText(follows, "Carol");
        assertTrue(Ui.screen(follows).contains("Bob"));

        Activity fans = open("/user_fans?id=3&extra_count=1");
        assertEquals("Fans (1)", title(fans));
        waitText(fans, "Alice");

        // A user who follows nobody, with extra_count=0, so the page shows its empty-view text
        // instead of rows.
        Activity none = open("/user_follow?id=4&extra_count=0");
        waitText(none, "Not following anyone yet");
    }
}
