/*
 * Checks that BuyingOptionsActivity appends the wine's first highlight to its title, and that
 * tapping the bottle image opens VintageDetailsActivity with the same vintage id. Setup clears the
 * event bus, puts a BackendServer in use, resets ApiManager and signs in; teardown stops the
 * server and clears the API property.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiManager;
import backend.BackendServer;

/** The buying options page shows the wine's first highlight, and its bottle opens the wine page. */
@RunWith(RobolectricTestRunner.class)
public class BuyingOptionsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        MainScreenTest.freshEventBus();
        server = new BackendServer(0).use();
        ApiManager.reset();
        MainScreenTest.signIn();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    @Test
    public void highlightIsShownAndTheBottleOpensTheWinePage() throws Exception {
        // The expected highlights come from the same local server through the API service, so the
        // test compares against whatever message it returns first.
        List<WineHighlightBackend> highlights = ApiManager.getInstance().getService().getWineHighlights(1, 0, 3, null, null).execute().body();
        BuyingOptionsActivity activity = Robolectric.buildActivity(BuyingOptionsActivity.class,
                new Intent().putExtra("VINTAGE_ID", 11L)).setup().get();
        // Waits until the title holds a line break, the sign that the highlight line has been
        // added after the name.
        MainScreenTest.await(() -> activity.titleView.getText().toString().contains("\n"));
        assertTrue(activity.titleView.getText().toString().endsWith("\n" + highlights.get(0).message));

        activity.vintageImageView.performClick();
        // A one-slot array lets the lambda store the Intent it polls, since locals captured by a
        // lambda must be effectively final.
        Intent[] next = new Intent[1];
        MainScreenTest.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(VintageDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(11L, next[0].getLongExtra("VINTAGE_ID", 0));
    }
}
