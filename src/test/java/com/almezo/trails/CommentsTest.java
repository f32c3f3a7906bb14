/*
 * Covers the comment page of a post: paging and the count in its tab, sending, replying, deleting
 * and reporting, and whether a new comment reaches the right post page. Helpers open the comments
 * by moving the ViewPager to its second page, send by filling the input and clicking send, and
 * reach a comment's menu through the latest PopupWindow Robolectric recorded. Results are checked
 * on screen, in toasts and dialogs, on the backend over HTTP and in the backend's log.
 */
package com.almezo.trails;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.almezo.trails.activity.PostActivity;
import com.almezo.trails.holder.StringIntegerPair;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentsTest extends AppTest {

    static PostActivity commentsOf(long post) throws Exception {
        // Opens the post, then moves the pager to its second page, where the comments are.
        PostActivity activity = PostTest.openPost(post);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        Ui.settle();
        return activity;
    }

    static void send(PostActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.comment_content)).setText(text);
        activity.findViewById(R.id.send_comment).performClick();
        Ui.settle();
    }

    /** Taps a comment, then the entry of its menu. */
    static void commentMenu(PostActivity activity, String comment, int entry) throws Exception {
        tap(activity, comment);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Asserts the entry is shown first, so a menu without it fails here instead of clicking a
        // hidden view.
        assertTrue(menu.getContentView().findViewById(entry).isShown());
        menu.getContentView().findViewById(entry).performClick();
        Ui.settle();
    }

    @Test
    public void theReplyBarSlidesInWithTheCommentPage() throws Exception {
        PostActivity activity = PostTest.openPost(100);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View replyBar = activity.findViewById(R.id.reply_bar);
        // beginFakeDrag returns false when a drag cannot start, so this guards the drag below.
        assertTrue(pager.beginFakeDrag());
        pager.fakeDragBy(-pager.getWidth() / 2f);
        // Dragged halfway toward the comment page, the bar is expected partly in view: its x
        // between 0 and its own width.
        assertTrue(replyBar.getX() > 0 && replyBar.getX() < replyBar.getWidth());
        pager.endFakeDrag();
    }

    @Test
    public void commentsLoadPageByPageAndCountInTheTab() throws Exception {
        PostActivity activity = commentsOf(100);
        // eight comments, three to a page, newest first
        waitText(activity, "Comment 1 on the ridge");
        List<String> screen = Ui.screen(activity);
        // The tab counts all eight comments although a page holds only three.
        assertTrue(screen.contains("Comments(8)"));
        assertTrue(screen.indexOf("Thanks, it was cold!") < screen.indexOf("Comment 7 on the ridge"));
        // a page of comments without its count
        EventBus.getDefault().post(new StringIntegerPair("100", null));
        Ui.settle();
        // A null count is shown as 0, not left at the earlier 8.
        assertTrue(Ui.screen(activity).contains("Comments(0)"));

        send(activity, "Nice one");
        // Logged out, sending opens a dialog and the backend stores nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Ui.get("/1/api/post/comments/list?id=100").contains("Nice one"));
    }

    @Test
    public void aLoggedInUserCommentsAndReplies() throws Exception {
        Ui.login("13800000001", "alice123");
        PostActivity activity = commentsOf(102);
        waitText(activity, "Where is the trailhead?");
        send(activity, "");
        // An empty input sends nothing the backend stores.
        assertFalse(Ui.get("/1/api/post/comments/list?id=102").contains("\"content\":\"\""));

        send(activity, "   ");
        Ui.waitUntil("the refusal", () -> activity.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        // Blank text is refused with the error toast, and the input keeps the spaces.
        assertEquals("   ", ((EditText) activity.findViewById(R.id.comment_content)).getText().toString());

        send(activity, "Parking at the north end");
        waitText(activity, "Parking at the north end");
        // A stored comment clears the input.
        assertEquals("", ((EditText) activity.findViewById(R.id.comment_content)).getText().toString());

        // the keyboard is up when the reply is picked, and stays up
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(activity.findViewById(R.id.comment_content), 0);
        commentMenu(activity, "Where is the trailhead?", R.id.btn_reply);
        // Picking reply puts the comment author's name in the hint.
        assertEquals("@Alice", ((EditText) activity.findViewById(R.id.comment_content)).getHint().toString());
        // The keyboard shown before the menu is still visible after choosing reply.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        send(activity, "And bring water");
        waitText(activity, "And bring water");
        String stored = Ui.get("/1/api/post/comments/list?id=102&limit=10");
        assertTrue(stored.contains("Parking at the north end"));
        // The regex drops everything up to "And bring water" on its line, so the trailhead
        // question must appear after the reply's content, as the comment it answers.
        assertTrue(stored.replaceAll(".*\"And bring water\"", "").contains("Where is the trailhead?"));
    }

    @Test
    public void theAuthorDeletesTheirComment() throws Exception {
        Ui.login("13800000001", "alice123");
        PostActivity activity = commentsOf(105);
        send(activity, "Typo, ignore");
        waitText(activity, "Typo, ignore");

        commentMenu(activity, "Typo, ignore", R.id.btn_delete);
        // btn_sure in the confirmation dialog carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Ui.waitUntil("the comment gone", () -> !Ui.screen(activity).contains("Typo, ignore"));
        assertFalse(Ui.get("/1/api/post/comments/list?id=105").contains("Typo, ignore"));

        send(activity, "Fixed it");
        waitText(activity, "Fixed it");
        // A comment sent after the delete must not bring the deleted text back onto the screen.
        assertFalse("shown as a reply to the deleted comment", Ui.screen(activity).contains("Typo, ignore"));
    }

    @Test
    public void aCommentOnAPostPageOnTopStaysOffThePageUnderneath() throws Exception {
        Ui.login("13800000001", "alice123");
        ActivityController<PostActivity> under = Robolectric.buildActivity(PostActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("trails://app/post?id=104"))).setup();
        ((ViewPager) under.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        Ui.settle();
        // The lower page, on post 104's comments, is paused and then stopped around post 103
        // opening on top, as a covered activity would be.
        under.pause();
        PostActivity top = commentsOf(103);
        under.stop();
        send(top, "Posted on top");
        waitText(top, "Posted on top");

        top.finish();
        // Back in front after the top page finishes, the lower page must not list the comment made
        // on post 103.
        under.restart().resume();
        Ui.settle();
        assertFalse(Ui.visibleTexts(under.get().getWindow().getDecorView()).contains("Posted on top"));
    }

    @Test
    public void anotherUsersCommentIsReportedWithAReason() throws Exception {
        final StringBuilder log = new StringBuilder();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.append(record.getMessage()).append('\n');
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The finally block removes the handler even when a step fails, because the logger
        // outlives the test.
        Logger.getLogger("backend").addHandler(handler);
        try {
            Ui.login("13800000001", "alice123");
            PostActivity activity = commentsOf(100);
            waitText(activity, "Comment 1 on the ridge");
            commentMenu(activity, "Comment 1 on the ridge", R.id.btn_report);
            waitText(activity, "Offensive");
            tap(activity, "Offensive");
            Ui.waitUntil("the report confirmed", () ->
                    activity.getString(R.string.report_success_hint).equals(ShadowToast.getTextOfLatestToast()));
            // The backend logs a report of comment 1000 by the logged-in user 1 with reason 2, the
            // value the "Offensive" entry is expected to send.
            assertTrue(log.toString().contains("report of comment 1000 by user 1, reason 2"));
        } finally {
            Logger.getLogger("backend").removeHandler(handler);
        }
    }
}
