package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiManager;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ExploreResultsTest {

    // With the storefront subscription offer on, the results list opens expanded
    @Test
    public void subscribeOfferExpandsTheResults() throws Exception {
        CoreApplication.instance.getPreferences().edit().putString("ff_Offer-subscribe-storefront", "true").commit();
        ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class).setup().get();
        for (int i = 0; i < 100 && !activity.resultsAdapter.expanded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.resultsAdapter.expanded);
    }

    // A60: a merchant's storefront (as the order history's shop-again opens it) lists the wines it prices
    @Test
    public void storefrontListsTheMerchantsWinesWithTheirPrices() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class,
                    new Intent(CoreApplication.instance, ExploreResultsActivity.class).putExtra("merchant_id", 1L)).setup().get();
            for (int i = 0; i < 200 && activity.resultsAdapter.vintages.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(activity.resultsAdapter.vintages.size() >= 3);
            assertEquals(27f, activity.resultsAdapter.prices.get(11L).amount, 0.01f);
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
