/*
 * Exercises the like, follow, collect, subscribe and share actions on post and list screens. Each
 * action is made through the UI and then checked both on the button's visible label and count and
 * on the backend's JSON for the same post, user or list. Taps made while logged out are expected
 * to open a login prompt instead.
 */
package com.almezo.trails;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.almezo.trails.activity.PostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActionsTest extends AppTest {

    static PostActivity details(long post) throws Exception {
        PostActivity activity = PostTest.openPost(post);
        // Waiting for "Collect" makes sure the action buttons are drawn before a test taps them.
        waitText(activity, "Collect");
        return activity;
    }

    /** The label and count of the button, as the user reads them. */
    static String button(Activity activity, int id) {
        // Joins the visible texts with spaces, so a label "Like" and a count 0 read "Like 0".
        return String.join(" ", Ui.visibleTexts(activity.findViewById(id)));
    }

    @Test
    public void loggedOutActionsAskToLogIn() throws Exception {
        PostActivity activity = details(104);
        for (String action : new String[]{"Like", "Follow", "Collect"}) {
            tap(activity, action);
            assertTrue(action, ShadowDialog.getLatestDialog().isShowing());
            assertTrue(Ui.screen(activity).contains("Please log in first."));
            // Dismissed so that, if the next action opened no dialog, the latest dialog would be
            // this closed one and the check would fail.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        Ui.login("13800000001", "alice123");
        PostActivity activity = details(104);
        assertTrue(button(activity, R.id.btn_like), button(activity, R.id.btn_like).equals("Like 0"));
        tap(activity, "Like");
        Ui.waitUntil("liked", () -> button(activity, R.id.btn_like).equals("Liked 1"));
        // The backend's count follows the button: 1 after the like, 0 after the unlike.
        assertTrue(Ui.get("/1/api/post/get?id=104").contains("\"like\":1"));

        tap(activity, "Liked");
        Ui.waitUntil("not liked", () -> button(activity, R.id.btn_like).equals("Like 0"));
        assertTrue(Ui.get("/1/api/post/get?id=104").contains("\"like\":0"));
    }

    @Test
    public void followAndUnfollowTheAuthor() throws Exception {
        Ui.login("13800000001", "alice123");
        PostActivity activity = details(108);
        assertTrue(Ui.screen(activity).contains("0 followers"));
        tap(activity, "Follow");
        Ui.waitUntil("following", () -> button(activity, R.id.btn_follow).equals("Following"));
        // User 1 is expected to follow the author of post 108, whose display name starts with
        // "Dav".
        assertTrue(Ui.get("/1/api/user/follows/list?id=1&limit=10").contains("\"display_name\":\"Dav"));

        tap(activity, "Following");
        Ui.waitUntil("not following", () -> button(activity, R.id.btn_follow).equals("Follow"));
        // Unfollowing brings the author's follower count back to 0.
        assertTrue(Ui.screen(activity).contains("0 followers"));
    }

    @Test
    public void collectIntoAListAndCreateANewOne() throws Exception {
        Ui.login("13800000001", "alice123");
        PostActivity activity = details(109);
        tap(activity, "Collect");
        waitText(activity, "Rainy days");

        tap(activity, "Create a new list");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.favorite_name)).setText("");
        // An empty name is not accepted: the dialog stays open.
        tap(activity, "Create");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.favorite_name)).setText("   ");
        // A name of only spaces starts loading; once the loader stops the dialog is still open, so
        // that name was refused too.
        tap(activity, "Create");
        View loading = ShadowDialog.getLatestDialog().findViewById(R.id.loading);
        Ui.waitUntil("the refused list's loader stopped", () -> loading.getVisibility() == View.GONE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.favorite_name)).setText("Sunset spots");
        tap(activity, "Create");
        waitText(activity, "Sunset spots");
        assertTrue(Ui.get("/1/api/user/collections/list?id=1&limit=20").contains("Sunset spots"));

        // Tapping the new list collects the post into it.
        tap(activity, "Sunset spots");
        Ui.waitUntil("the post collected", () ->
                activity.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
        // After collecting, the list picker with "Rainy days" is gone from the screen.
        assertFalse(Ui.screen(activity).contains("Rainy days"));
        assertTrue(Ui.get("/1/api/user/collections/list?id=1&limit=20").contains("\"name\":\"Sunset spots\""));
        String list = Ui.get("/1/api/user/collections/list?id=1&limit=20");
        // Cut from the list's name onward, so "post":1 is looked for in the Sunset spots entry and
        // those after it, not in earlier lists.
        String sunset = list.substring(list.indexOf("Sunset spots"));
        assertTrue(sunset.contains("\"post\":1"));
    }

    @Test
    public void subscribeAndUnsubscribeAList() throws Exception {
        Ui.login("13800000002", "bobby123");
        Activity activity = Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("trails://app/favorites?id=53")));
        waitText(activity, "Quiet woods");
        // List 53 starts with one subscriber; subscribing raises it to 2, and unsubscribing brings
        // the backend's fav count back to 1.
        assertTrue(Ui.screen(activity).contains("1 subscribers"));
        tap(activity, "Subscribe");
        Ui.waitUntil("subscribed", () -> button(activity, R.id.btn_subscribe).equals("Subscribed"));
        assertTrue(Ui.screen(activity).contains("2 subscribers"));

        tap(activity, "Subscribed");
        Ui.waitUntil("not subscribed", () -> button(activity, R.id.btn_subscribe).equals("Subscribe"));
        assertTrue(Ui.get("/1/api/collection/get?id=53").contains("\"fav\":1"));
    }

    @Test
    public void shareOpensTheBoardAndReportsTheResult() throws Exception {
        PostActivity activity = details(104);
        tap(activity, "Share");
        List<String> board = Ui.screen(activity);
        assertTrue(board.contains("WeChat"));
        assertTrue(board.contains("Weibo"));
        tap(activity, "WeChat");
        // The WeChat share is expected to fail here, with a toast that puts "WEIXIN" before the
        // failure text.
        assertTrue(ShadowToast.getTextOfLatestToast().equals("WEIXIN" + activity.getString(R.string.toast_share_failed)));
        assertFalse(Ui.screen(activity).contains("Moments"));
    }
}
