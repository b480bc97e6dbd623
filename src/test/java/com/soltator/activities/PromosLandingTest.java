/*
 * Opens the landing screen for promotion 1 against a local BackendServer, with the country
 * preference set to "us". It then checks the text the screen renders and the price row it stores
 * locally. The server is stopped and the URL property cleared in finally.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

/** A promotion's landing page shows and stores the price of each of its wines sold in the user's market. */
@RunWith(RobolectricTestRunner.class)
public class PromosLandingTest {

    @Test
    public void thePromotionsWinesShowWithTheirPrices() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "us").commit();
            Intent open = new Intent(CoreApplication.instance, PromosLandingActivity.class).putExtra("promo_id", 1L);
            PromosLandingActivity activity = Robolectric.buildActivity(PromosLandingActivity.class, open).setup().get();
            // Prices load asynchronously, so the test waits until the text view holds anything.
            MainScreenTest.await(() -> activity.textView.getText().length() > 0);
            assertEquals("Lune Rouge 2018  $27.00\nLune Blanc 2020  $19.50", activity.textView.getText().toString());
            // Checks that the stored price row with key 21 refers to market price 3, which shows
            // the prices are saved as well as displayed.
            assertEquals(Long.valueOf(3), DaoSession.getPriceAvailabilityDao().load(21L).market_price_id);
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
