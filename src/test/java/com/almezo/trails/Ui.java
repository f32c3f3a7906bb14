/*
 * Gives tests user-level steps over Robolectric. The waits advance the main looper's clock in 20
 * ms steps and sleep the same real time between them, so backend answers delivered from other
 * threads can reach the looper and be shown. The readers walk view trees for texts, and the
 * navigation helpers turn intents the app started into activities that Robolectric builds and sets
 * up. The backend helpers talk HTTP to the address in the trails.api system property, and login
 * uses them to get a token for the app's account manager.
 */
package com.almezo.trails;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.almezo.trails.model.response.OAuthResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a test does as a user: waits for the screen, reads it, follows the screens the app opens.
 */
public final class Ui {

    private Ui() {
    }

    /** Runs the main looper, with the backend's answers, until the condition holds. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // A 15 s limit in real time, since looper time is simulated and would not run out on its
        // own.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked after each advance and before the deadline, so one that
            // holds on the last round still passes.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Real time for other threads to deliver answers before the next advance.
            Thread.sleep(20);
        }
    }

    /** Lets pending answers arrive and be shown. */
    public static void settle() throws Exception {
        // Fifteen rounds give 300 ms of looper time and at least 300 ms of real time, with no
        // condition to end early.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The texts of the views under this one that are not hidden, on screen or not. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Empty texts are left out. The starting view is read whatever its own visibility, and its
        // descendants only while VISIBLE, depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    collect(child, texts);
                }
            }
        }
    }

    /** The texts the screen shows: its own, then those of the dialogs and popups opened on it. */
    public static List<String> screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View window : windows(activity)) {
            texts.addAll(visibleTexts(window));
        }
        return texts;
    }

    /** The screen's root view and those of the windows opened after it, oldest first. */
    public static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            // Each time the activity's own decor view comes up, the list restarts from it, so
            // windows registered before it are dropped; if it never comes up, every root is
            // returned.
            if (root == activity.getWindow().getDecorView()) {
                windows.clear();
            }
            windows.add(root);
        }
        return windows;
    }

    /** The shown view with exactly this text. */
    public static TextView text(View root, String text) {
        // Unlike visibleTexts, this checks that the root itself is visible. The first match in
        // depth-first order is returned, or null.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the screen the activity opened last, as the system would resolve its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        // Intents started from the activity are checked first, then those started from the
        // application context.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            fail("no screen was opened");
        }
        return (T) start(intent);
    }

    public static Activity start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Wi-Fi (1), a mobile network (2) or none (0) as the device's active network. */
    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 0 means no active network, 1 Wi-Fi, and any other value a mobile network.
        NetworkInfo info = type == 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type == 1 ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    /** Logs in through the app's account manager with a token the backend issued for the account. */
    public static void login(String phone, String password) throws Exception {
        // Both fields are URL-encoded for the form body.
        String body = "username=" + URLEncoder.encode(phone, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        String answer = post("/accounts/login?client_id=YOUR_CLIENT_ID", body);
        // Picks out the hex access_token; if the answer has none, replaceAll leaves the whole
        // answer as the token.
        String token = answer.replaceAll(".*\"access_token\":\"([0-9a-f]+)\".*", "$1");
        TrailsApplication.getInstance().getAccountManager()
                .login(new OAuthResponse.Builder().access_token(token).build());
        // The current user is set only after the account manager has its answers, so the wait
        // holds until then.
        waitUntil("the logged-in user", () -> TrailsApplication.getInstance().getAccountManager().getCurrentUser() != null);
    }

    /** Asks the backend directly, as another client would. */
    public static String get(String path) throws Exception {
        return request(path, null);
    }

    public static String post(String path, String form) throws Exception {
        return request(path, form);
    }

    private static String request(String path, String form) throws Exception {
        // The base address is read at each call, so a test that changes trails.api is followed at
        // once.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("trails.api") + path).openConnection();
        // A form makes the request a form post; without one it is a GET.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws an IOException for an error status, so a failing request fails the
        // test.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
