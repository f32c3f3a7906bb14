/*
 * Covers profile editing and the settings screen, each opened through its path. Edits are checked
 * three ways: the stored current user read by me(), the drawer of the main screen still running
 * behind, and the backend asked directly. The settings tests cover the mobile-network switch and
 * its effect on posts, the about easter egg and sending feedback.
 */
package com.almezo.trails;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.almezo.trails.activity.MainActivity;
import com.almezo.trails.model.proto.User;
import com.almezo.trails.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileSettingsTest extends AppTest {

    /**
     * Reads the account manager's current user again at each call, so waits see updates.
     */
    private static User me() {
        return TrailsApplication.getInstance().getAccountManager().getCurrentUser();
    }

    @Test
    public void editingTheProfileSavesItAndTheDrawerShowsIt() throws Exception {
        Ui.login("13800000004", "dave1234");
        MainActivity main = launch(MainActivity.class);
        Activity profile = open("/user_information");
        assertEquals("Dave", ((EditText) profile.findViewById(R.id.input_nickname)).getText().toString());

        // Saving another account's name, Alice, leaves the stored name Dave.
        type(profile, R.id.input_nickname, "Alice");
        tap(profile, "Save");
        Ui.settle();
        assertEquals("Dave", me().display_name);

        type(profile, R.id.input_nickname, "David");
        type(profile, R.id.input_bio, "Back on the trails.");
        tap(profile, "Save");
        // The wait ends only when both the bio and the name are stored.
        Ui.waitUntil("the new name and bio", () -> "Back on the trails.".equals(me().bio) && "David".equals(me().display_name));
        assertTrue(Ui.visibleTexts(main.findViewById(R.id.slide_menu)).contains("David"));

        // Tapping the current gender, Male, opens the choice; Female then OK saves gender 2.
        tap(profile, "Male");
        tap(profile, "Female");
        tap(profile, "OK");
        Ui.waitUntil("the new gender", () -> me().gender == 2);
        assertTrue(Ui.screen(profile).contains("Female"));

        tap(profile, "Virgo");
        tap(profile, "Libra");
        tap(profile, "OK");
        Ui.waitUntil("the new constellation", () -> "Libra".equals(me().astro));
        assertTrue(Ui.visibleTexts(main.findViewById(R.id.slide_menu)).contains("Libra"));
        // The backend, asked as another client would ask it, holds the new constellation for user
        // 4.
        assertTrue(Ui.get("/1/api/user/get?id=4").contains("\"astro\":\"Libra\""));
    }

    @Test
    public void theMobileNetworkSwitchIsStoredAndDecidesTheWarning() throws Exception {
        Activity settings = open("/setting");
        // pressed off the thumb, slid off the switch and let go there: no tap
        SwitchButton button = settings.findViewById(R.id.play_in_mobile_network);
        long t = SystemClock.uptimeMillis();
        // A press at the right edge that moves 300 px above the switch and is released there is
        // not a tap, so the switch stays off.
        int x = button.getWidth() - 1;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, button.getHeight() / 2, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, -300, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, -300, 0));
        Ui.settle();
        assertFalse(button.isChecked());
        // A click turns the switch on and stores it under play_in_mobile_network in the settings
        // preferences.
        button.performClick();
        assertTrue(settings.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("play_in_mobile_network", false));
        Ui.network(2);
        // With the switch on, a post opened on a mobile network shows no warning dialog.
        PostTest.openPost(100);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fiveQuickTapsOnAboutShowTheEasterEgg() throws Exception {
        Activity settings = open("/setting");
        tap(settings, "About");
        // Five clicks on the version line, with no looper time between them, bring up the build
        // dialog.
        for (int i = 0; i < 5; i++) {
            Ui.text(settings.getWindow().getDecorView(), "Trails 1.1.3").performClick();
        }
        Ui.settle();
        assertTrue(Ui.screen(settings).contains("Build release\nVersion 1.1.3\nChannel qihoo"));
        tap(settings, "OK");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackIsSentUnlessEmpty() throws Exception {
        Activity settings = open("/setting");
        tap(settings, "Feedback");
        Activity feedback = Ui.follow(settings);
        // Sending with nothing typed keeps the screen open.
        tap(feedback, "Send");
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.feedback_content, "Love the player");
        tap(feedback, "Send");
        // A sent feedback ends in the thanks toast and the screen closing.
        Ui.waitUntil("the thanks", () -> feedback.getString(R.string.feedback_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
    }
}
