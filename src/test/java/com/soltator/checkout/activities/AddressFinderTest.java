/*
 * Feeds Address objects into AddressFinderActivity through a TaskRunnable, an AddressResultHandler
 * and an AddressFinderCallback, as the search does once the geocoder answers. No real geocoding
 * runs. With a country code and return_address, the found address comes back at once as a map of
 * fields. With a cart's merchant info, the address's country is first checked with the server. A
 * country the merchant does not deliver to shows a toast and keeps the screen open, while an
 * accepted one finishes it with the address.
 */
package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.soltator.activities.MainScreenTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import addressfinder.AddressFinderCallback;
import app.network.ApiManager;
import backend.BackendServer;
import helpers.AddressResultHandler;
import soltator.dispatch.TaskRunnable;

/** A found address goes back to the checkout form that opened the finder. */
@RunWith(RobolectricTestRunner.class)
public class AddressFinderTest {

    @Test
    public void theFoundAddressIsReturnedAsFields() {
        // The extras the location picker sends
        Intent start = new Intent(CoreApplication.instance, AddressFinderActivity.class)
                .putExtra("countryCode", "se").putExtra("return_address", true);
        AddressFinderActivity activity = Robolectric.buildActivity(AddressFinderActivity.class, start).setup().get();
        Address found = new Address(Locale.US);
        found.setThoroughfare("Main Street");
        found.setSubThoroughfare("5");
        found.setPostalCode("11122");
        found.setLocality("Stockholm");
        found.setCountryCode("SE");

        // What the search hands on once the geocoder answered
        new TaskRunnable(new AddressResultHandler(new AddressFinderCallback(activity)), found, 13).run();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<?, ?> fields = (Map<?, ?>) shadowOf(activity).getResultIntent().getSerializableExtra("address");
        // The street joins the thoroughfare and sub-thoroughfare with a space, so "Main Street"
        // and "5" give "Main Street 5".
        assertEquals("Main Street 5", fields.get("street"));
        assertEquals("11122", fields.get("zip"));
        assertEquals("Stockholm", fields.get("city"));
    }

    // With the cart's merchant, an address abroad is checked against where the merchant delivers.
    @Test
    public void anAddressAbroadIsTakenOnlyWhereTheMerchantDelivers() throws Exception {
        // Only this test needs the server, because the delivery check for a merchant's cart is
        // answered there.
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            CartBackend cart = new CartBackend();
            cart.merchant_id = 1L;
            cart.shipping_country = "us";
            // No countryCode extra is given here. The merchant info carries merchant 1 and the
            // shipping country "us".
            Intent start = new Intent(CoreApplication.instance, AddressFinderActivity.class).putExtra("merchant_info", cart).putExtra("return_address", true);
            AddressFinderActivity activity = Robolectric.buildActivity(AddressFinderActivity.class, start).setup().get();
            Address paris = new Address(Locale.FRANCE);
            paris.setCountryCode("FR");
            paris.setCountryName("France");
            new TaskRunnable(new AddressResultHandler(new AddressFinderCallback(activity)), paris, 13).run();
            // The check is asynchronous, so the test waits for the toast. The toast names the
            // country by the address's country name, "France".
            await(() -> "The shop doesn't deliver to France".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());

            Address copenhagen = new Address(Locale.US);
            // This address has an address line and the code DK but no country name, and it is
            // accepted.
            copenhagen.setAddressLine(0, "Nyhavn 1");
            copenhagen.setCountryCode("DK");
            new TaskRunnable(new AddressResultHandler(new AddressFinderCallback(activity)), copenhagen, 13).run();
            await(activity::isFinishing);
            // The country field of the returned map holds the country code as set, "DK".
            assertEquals("DK", ((Map<?, ?>) shadowOf(activity).getResultIntent().getSerializableExtra("address")).get("country"));
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

}
