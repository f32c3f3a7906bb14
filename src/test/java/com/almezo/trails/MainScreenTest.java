/*
 * Drives the main screen as a user would, through the launch, tap and wait helpers, against the
 * backend the tests run with. Most tests read the texts of the pager page the user sees, which
 * page() finds among the main fragment's children. The follow test logs in before launching, so
 * the screen loads for that account from its start. The drawer test logs in after launching, to
 * watch the open drawer's header change.
 */
package com.almezo.trails;

import android.support.v4.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.mvp.adapter.LoadingAdapter;
import com.almezo.trails.activity.MainActivity;
import com.almezo.trails.fragment.MainFragment;
import com.almezo.trails.model.response.VersionResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    @Test
    public void homeFeedShowsBannerPromotedCardsAndBillboard() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        // Waiting on the "Show all" link holds the test until the home feed has drawn.
        waitText(activity, "Show all");
        List<String> home = Ui.visibleTexts(page(activity));
        assertTrue(home.contains("Cliff walk at low tide"));
        assertTrue(home.contains("Billboard"));
        // This promoted card is not in the first set and shows only after "Show all".
        assertFalse(home.contains("Ridge line sunset"));

        tap(activity, "Show me others");
        // "Show me others" swaps the promoted cards for another set, so the first card is gone.
        waitText(activity, "Beach camp night");
        assertFalse(Ui.visibleTexts(page(activity)).contains("Cliff walk at low tide"));

        tap(activity, "Show all");
        waitText(activity, "Ridge line sunset");
    }

    @Test
    public void aPullAfterABannerSwipeRefreshesTheHomeKeepingOneBanner() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        waitText(activity, "Show all");
        View page = page(activity);
        SwipeRefreshLayout refresh = page.findViewById(R.id.swipe_refresh);
        ViewGroup banner = page.findViewById(R.id.banner);
        // a swipe on the banner: its pager keeps that gesture from the list
        banner.findViewById(R.id.viewPager).getParent().requestDisallowInterceptTouchEvent(true);

        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // One press at y 50, then nine moves down to y 900 in 100 px steps stamped 10 to 90 ms
        // later, then a release at 100 ms. That is a pull of 850 px on the list while the banner's
        // pager still asks its parent not to intercept.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 100; y <= 900; y += 100) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 900, 0));
        Ui.waitUntil("the pull refreshing", refresh::isRefreshing);
        // the spinner's animation, which ends in the list's refresh, doesn't run here: the list is
        // refreshed as its refresh listener does
        ((LoadingAdapter) ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter()).getLoader().refresh();
        Ui.waitUntil("the refresh done", () -> !refresh.isRefreshing());
        // The banner is looked up again by id after the refresh, so its child count is read from
        // the view the refreshed list now shows.
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.banner)).getChildCount());
    }

    @Test
    public void channelTabLoadsItsOwnPostsPageByPage() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        // The page is switched only once the "Coast" tab title shows, that is once the pager has
        // its channel pages.
        waitText(activity, "Coast");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        // five coast posts, three to a page: the last one is on the second page
        Ui.waitUntil("the coast channel", () -> Ui.visibleTexts(page(activity)).contains("Kayak to the sea cave"));
        List<String> coast = Ui.visibleTexts(page(activity));
        assertTrue(coast.contains("Channel billboard"));
        assertTrue(coast.contains("Recent posts"));
        // A post from another channel must not appear on this page.
        assertFalse(coast.contains("Sunrise over the ridge"));
    }

    @Test
    public void followTabShowsTheTimelineOfTheLoggedInUser() throws Exception {
        // Logging in before the launch makes the follow page, index 0, load Alice's timeline.
        Ui.login("13800000001", "alice123");
        MainActivity activity = launch(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        // eight posts of the users Alice follows, three to a page
        Ui.waitUntil("the follow tab", () -> Ui.visibleTexts(page(activity)).contains("Kayak to the sea cave"));
        List<String> timeline = Ui.visibleTexts(page(activity));
        assertTrue(timeline.contains("Fog in the pine forest"));
        // A post by a user Alice doesn't follow stays out.
        assertFalse(timeline.contains("Sunrise over the ridge"));
    }

    @Test
    public void drawerShowsTheLoggedOutHeaderThenTheUser() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        tap(activity, "Me");
        // the drawer slides in frame by frame
        for (int i = 0; i < 40; i++) {
            drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawerLayout.isDrawerOpen(Gravity.END));
        List<String> drawer = Ui.visibleTexts(activity.findViewById(R.id.slide_menu));
        assertTrue(drawer.contains("Log in"));
        assertTrue(drawer.contains("Settings"));

        // Logging in while the drawer is open must update its header in place; settle lets the
        // user's data arrive and be bound.
        Ui.login("13800000001", "alice123");
        Ui.settle();
        drawer = Ui.visibleTexts(activity.findViewById(R.id.slide_menu));
        assertTrue(drawer.contains("Alice"));
        assertTrue(drawer.contains("Walks every trail twice."));
        assertFalse(drawer.contains("Log in"));
    }

    @Test
    public void aServerMinimumAboveThisVersionPromptsAnUpdate() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        // the backend's minimum is this version, 17
        assertNull(ShadowDialog.getLatestDialog());
        // A reply naming version 18, one above this build's 17, is handed straight to the
        // activity's version callback instead of coming from the backend.
        activity.onResponse(new VersionResponse.Builder().success(true).version(18).build());
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Tapping the update button must close the prompt.
        tap(prompt.findViewById(R.id.btn_update));
        assertFalse(prompt.isShowing());
    }

    /** The page of the main pager the user sees. */
    static View page(MainActivity activity) {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            // Null entries in the fragment list are skipped.
            if (fragment != null && fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page shown");
    }
}
