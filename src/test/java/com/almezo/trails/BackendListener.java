package com.almezo.trails;

import com.almezo.backend.BackendServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the backend replacement on a free port of this machine before any test runs, and points
 * the app's "trails.api" setting at it.
 */
public class BackendListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        // Port 0 lets the system pick a free port, so runs never clash over a fixed one.
        System.setProperty("trails.api", BackendServer.start(0).baseUrl());
    }
}
