/*
 * Starts the main screen with the backend address pointed at a port where nothing listens, so its
 * first load fails. The reload view must then show in place of the channel tabs, and a reload
 * tapped with no network must leave that view up. The backend address is a system property that
 * every test reads, so it is put back afterwards.
 */
package com.almezo.trails;

import com.almezo.trails.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.ServerSocket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app started while its server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainScreenErrorTest {

    @Test
    public void loadErrorShowsTheReloadView() throws Exception {
        String api = System.getProperty("trails.api");
        // Port 0 takes any free port, and closing the socket at once leaves that port with no
        // listener, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("trails.api", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            Ui.network(1);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Ui.waitUntil("the reload view", () -> activity.findViewById(R.id.error_content).isShown());
            assertFalse(activity.findViewById(R.id.channel_tabs).isShown());

            Ui.network(0);
            activity.findViewById(R.id.btn_reload).performClick();
            assertTrue(activity.findViewById(R.id.error_content).isShown());
        } finally {
            System.setProperty("trails.api", api);
        }
    }
}
