/*
 * Tests SendgridActivity on http links served by a local HttpServer. `open` serves a redirect for
 * /click and a plain 200 for any other path. It waits until the activity finishes and returns the
 * intent it started, or null if it started none. A redirect should open its target in this app's
 * package, and a plain answer should only close the screen.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailLinkTest {

    // A link service that redirects /click and answers anything else plainly
    private static Intent open(String path) throws Exception {
        // Loopback on port 0 gives a free port; a backlog of 0 uses the system default.
        HttpServer links = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        links.createContext("/", x -> {
            if (x.getRequestURI().getPath().equals("/click")) x.getResponseHeaders().add("Location", "https://www.wineapp.example/toplists/7");
            // The status depends on whether a Location header was set: 302 with it, 200 without. A
            // length of -1 sends no body.
            x.sendResponseHeaders(x.getResponseHeaders().containsKey("Location") ? 302 : 200, -1);
            x.close();
        });
        links.start();
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:" + links.getAddress().getPort() + path));
            SendgridActivity activity = Robolectric.buildActivity(SendgridActivity.class, link).setup().get();
            MainScreenTest.await(activity::isFinishing);
            assertTrue(activity.isFinishing());
            return shadowOf(activity).getNextStartedActivity();
        } finally {
            // Runs even when an assertion fails, so no server is left listening between tests.
            links.stop(0);
        }
    }

    @Test
    public void trackingLinkOpensItsTargetInThisApp() throws Exception {
        Intent opened = open("/click");
        assertEquals("https://www.wineapp.example/toplists/7", opened.getDataString());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The package is set, so the target opens in this app instead of any app that handles the
        // URL.
        assertEquals("soltator.web.app", opened.getPackage());
    }

    @Test
    public void linkWithoutRedirectJustCloses() throws Exception {
        // Null means the activity finished without starting anything.
        assertNull(open("/other"));
    }
}
