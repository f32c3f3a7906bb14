package com.almezo.trails;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almezo.media_widget.IjkVideoView;
import com.almezo.media_widget.MediaControllerBar;
import com.almezo.media_widget.TrailsMediaControllerView;
import com.almezo.trails.activity.MainActivity;
import com.almezo.trails.activity.PostActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostTest extends AppTest {

    /**
     * Starts the activity the system would pick for a view intent on this post link, then lets its
     * first answers load.
     */
    static PostActivity openPost(long id) throws Exception {
        PostActivity activity = (PostActivity) Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("trails://app/post?id=" + id)));
        Ui.settle();
        return activity;
    }

    static IjkVideoView player(Activity activity) {
        return activity.findViewById(R.id.video_view);
    }

    @Test
    public void tappingAPostPlaysItsVideoWithTheControls() throws Exception {
        MainActivity main = launch(MainActivity.class);
        waitText(main, "Cliff walk at low tide");
        tap(main, "Cliff walk at low tide");
        // The activity the tapped card opened is started by hand, since Robolectric only records
        // the started intent.
        final PostActivity activity = Ui.follow(main);
        final IjkVideoView video = player(activity);
        Ui.waitUntil("the video playing", video::isPlaying);
        // The test video lasts 90000 ms, that is 90 s.
        assertEquals(90000, video.getDuration());

        View bar = activity.findViewById(R.id.media_controller_bar_portrait);
        bar.findViewById(R.id.media_controller_play_pause).performClick();
        assertFalse(video.isPlaying());
        bar.findViewById(R.id.media_controller_play_pause).performClick();
        assertTrue(video.isPlaying());

        SeekBar seekBar = bar.findViewById(R.id.media_controller_seekbar);
        // The listener is called directly, in the order a finger drag produces: start, a change
        // from the user, stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(500);
        drag.onProgressChanged(seekBar, 500, true);
        drag.onStopTrackingTouch(seekBar);
        // Progress 500 must land at half of the 90000 ms, 45000 ms; the upper bound leaves room
        // for playback moving on.
        assertTrue(video.getCurrentPosition() >= 45000 && video.getCurrentPosition() < 50000);

        bar.findViewById(R.id.media_controller_full_screen).performClick();
        // Full screen asks for landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // The lock on the landscape bar shows an unlock button, and tapping that button hides it
        // again.
        activity.findViewById(R.id.media_controller_bar_landscape).findViewById(R.id.media_controller_bar_lock).performClick();
        Ui.settle();
        assertTrue(activity.findViewById(R.id.media_unlock).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.media_unlock).performClick();
        Ui.settle();
        assertTrue(activity.findViewById(R.id.media_unlock).getVisibility() != View.VISIBLE);
    }

    @Test
    public void oneKeyPressTogglesOnceTheBufferShowsItsShareAndACancelledDragStillSeeks() throws Exception {
        PostActivity activity = openPost(100);
        IjkVideoView video = player(activity);
        Ui.waitUntil("the video playing", video::isPlaying);
        MediaControllerBar bar = activity.findViewById(R.id.media_controller_bar);
        // A key press is a down and an up, and together they must toggle playback once, so the
        // playing video ends paused.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
        assertFalse(video.isPlaying());

        // A buffer figure of 40 with the 90000 ms duration must show as secondary progress 400 on
        // the portrait seek bar.
        bar.setProgressInfo(0, 40, 90000);
        SeekBar seekBar = activity.findViewById(R.id.media_controller_bar_portrait).findViewById(R.id.media_controller_seekbar);
        assertEquals(400, seekBar.getSecondaryProgress());

        TrailsMediaControllerView controls = activity.findViewById(R.id.media_controller_view);
        // The controls are unlocked and shown so that they take the touch events.
        activity.findViewById(R.id.media_unlock).performClick();
        controls.show();
        Ui.settle();
        int before = video.getCurrentPosition();
        long t = SystemClock.uptimeMillis();
        // A 200 px drag to the right that ends in a cancel instead of an up must still seek
        // forward.
        controls.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        controls.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 100, 0));
        controls.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 300, 100, 0));
        Ui.settle();
        assertTrue(video.getCurrentPosition() > before);
    }

    @Test
    public void aFailingVideoFallsOverToTheNextThenToTheErrorDialog() throws Exception {
        // Post 101's first video fails, and the player goes on to the next one.
        PostActivity fallingOver = openPost(101);
        Ui.waitUntil("the second video playing", player(fallingOver)::isPlaying);

        // Post 113 has no video that plays, so it ends in the alert dialog fragment with the
        // player stopped.
        PostActivity failing = openPost(113);
        Ui.waitUntil("the error dialog", () -> failing.getSupportFragmentManager()
                .findFragmentByTag("AlertDialogFragment") != null);
        assertTrue(((DialogFragment) failing.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment"))
                .getDialog().isShowing());
        assertFalse(player(failing).isPlaying());
    }

    @Test
    public void onAMobileNetworkThePostAsksFirstAndCancelCloses() throws Exception {
        // On a mobile network the post shows a dialog before playing, and its cancel button closes
        // the screen.
        Ui.network(2);
        PostActivity activity = openPost(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailsShowTheTextsAuthorTagsAndRelatedPosts() throws Exception {
        PostActivity activity = openPost(100);
        waitText(activity, "Alice");
        List<String> details = Ui.screen(activity);
        assertTrue(details.contains("Sunrise over the ridge"));
        assertTrue(details.contains("mountain"));
        assertTrue(details.contains("sunrise"));
        // tags that didn't fit a narrow width show again once there is room
        ViewGroup tags = activity.findViewById(R.id.tag_group);
        // A 10 px exact width leaves no room for the tags, then a 2000 px width leaves plenty; the
        // height spec 0 is unspecified mode.
        tags.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY), 0);
        tags.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), 0);
        for (int i = 0; i < tags.getChildCount(); i++) {
            assertEquals(View.VISIBLE, tags.getChildAt(i).getVisibility());
        }
        // posted long ago, just after midnight
        assertTrue(details.contains(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1765500000000L))));

        TextView description = activity.findViewById(R.id.video_introduction);
        // The description starts collapsed at three lines, and each tap toggles it.
        assertEquals(3, description.getLineCount());
        tap(description);
        assertTrue(description.getLineCount() > 3);
        tap(description);
        assertEquals(3, description.getLineCount());

        // related: the five posts sharing a tag, newest first
        waitText(activity, "Glacier lake loop");
        // The related list's adapter holds five items.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        tap(activity, "Glacier lake loop");
        // The opened related post shows its own tags, mountain and lake.
        PostActivity related = Ui.follow(activity);
        waitText(related, "mountain");
        assertTrue(Ui.screen(related).contains("lake"));
    }
}
