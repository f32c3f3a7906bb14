package com.almezo.trails;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;

/**
 * A test that drives the app as a user does, on a tall screen on Wi-Fi, against the backend
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public abstract class AppTest {

    @Before
    public void onWifi() {
        Ui.network(1);
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    protected static <T extends Activity> T launch(Class<T> type) throws Exception {
        // setup() takes the activity through create, start and resume before Ui.settle runs.
        T activity = Robolectric.buildActivity(type).setup().get();
        Ui.settle();
        return activity;
    }

    /** Opens one of the app's screens by its path, as a link does. */
    protected static Activity open(String path) throws Exception {
        Activity activity = Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("trails://app" + path)));
        Ui.settle();
        return activity;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void waitText(final Activity activity, final String text) throws Exception {
        Ui.waitUntil("\"" + text + "\" on screen", () -> Ui.screen(activity).contains(text));
    }

    /** Taps the shown text, or the nearest view around it that takes taps. */
    protected static void tap(Activity activity, String text) throws Exception {
        TextView view = null;
        List<View> windows = Ui.windows(activity);
        // Windows are searched from the last back, so text in a dialog or popup on top is found
        // before the same text underneath.
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = Ui.text(windows.get(i), text);
        }
        assertNotNull("\"" + text + "\" on screen", view);
        tap(view);
    }

    protected static void tap(View view) throws Exception {
        View target = view;
        // Climbs to the first clickable ancestor; if none is clickable the loop stops at the root
        // view, whose parent is not a View, and the root gets the click.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        Ui.settle();
    }
}
