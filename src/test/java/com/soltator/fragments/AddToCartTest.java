/*
 * Robolectric tests of adding wine to a cart against a local BackendServer. Each test signs in and
 * stores user 1 with country "us" before it runs, and stops the server afterwards. tapPrice posts
 * a PriceTapEvent to a FindFriendsActivity and returns the quantity picker it opens. The first
 * test raises the bottle count to the merchant's stock and adds the bottles to the cart, checking
 * both the started activity's extras and the server's cart. A second wine then goes into the same
 * cart. The second test opens the picker with no network and checks that no picker stays.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.content.CartManager;
import app.network.ApiManager;
import backend.BackendServer;
import pricing.PriceTapEvent;

/** Add to cart: a price tap opens the quantity picker, whose bottles go into the merchant's cart. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // The server stays in a field so that stop() can reach it and so that the test can read
        // stored carts through find().
        server = new BackendServer(0).use();
        // The manager is reset before the login, so the login goes through a fresh manager rather
        // than one left by an earlier test in the same process.
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        // commit writes the preferences synchronously, so both values are in place before the
        // activity reads them. The country "us" is what the first cart's shipping_country must
        // equal.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).putString("pref_key_country", "us").commit();
    }

    @After
    public void stop() {
        server.stop();
        // The property is cleared so that later tests in the same process do not read this test's
        // value.
        System.clearProperty("soltator.api.url");
    }

    /**
     * Package-private and static, so other tests can share it. The waiting itself is done by
     * MainScreenTest.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        MainScreenTest.await(done);
    }

    // A price tap on a screen of the app opens the picker for that price.
    static QuantityPickerBottomSheetDialogFragment tapPrice(FindFriendsActivity host, long priceId, long vintageId) {
        // Only the id is set on the price. The vintage id fills two of the event's arguments.
        CheckoutPriceBackend price = new CheckoutPriceBackend();
        price.id = priceId;
        host.onEvent(new PriceTapEvent(price, vintageId, vintageId, 1L, "Test", null));
        // This forces the picker's fragment transaction to run now, so the loop below can see it
        // rather than finding it still queued.
        host.getSupportFragmentManager().executePendingTransactions();
        // Returns the first picker found, or null when none was added.
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof QuantityPickerBottomSheetDialogFragment) return (QuantityPickerBottomSheetDialogFragment) f;
        return null;
    }

    @Test
    public void thePickedBottlesGoIntoTheCart() throws InterruptedException {
        FindFriendsActivity host = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
        // The merchant has two bottles of it left
        QuantityPickerBottomSheetDialogFragment picker = tapPrice(host, 3, 21);
        assertNotNull(picker);
        // An enabled plus button is taken as the sign that the picker has loaded.
        await(() -> picker.binding.plus.isEnabled());
        picker.binding.plus.performClick();
        // One click takes the count from one bottle to two, which is the stock left. The subtotal
        // then shows 39 and the plus button turns off, because no more bottles remain.
        await(() -> picker.binding.subTotalAmount.getText().toString().contains("39"));
        assertFalse(picker.binding.plus.isEnabled());
        assertTrue(picker.binding.pricePerBottle.getText().toString().endsWith(" / 75 cl"));

        picker.binding.addToCart.performClick();
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept from the
        // same call that detects it.
        await(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals("com.soltator.elbevik.activities.UpsellingActivity", next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("ARG_BOTTLE_ADDED_TO_CART", 0));
        String cartId = next[0].getStringExtra("ARG_SHOPPING_CART_ID");
        // Looks up the cart by the id carried in the extra and reads its first item.
        JsonObject item = server.find("carts", cartId).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(2, item.get("bottle_count").getAsInt());
        assertEquals("us", server.find("carts", cartId).get("shipping_country").getAsString());

        // Another wine of the merchant goes into the same cart, whose countries are kept once each
        QuantityPickerBottomSheetDialogFragment again = tapPrice(host, 1, 11);
        await(() -> again.binding.plus.isEnabled());
        again.binding.addToCart.performClick();
        // The started intent is only awaited here; its extras are not checked again.
        await(() -> shadowOf(host).getNextStartedActivity() != null);
        // The cart keeps "us" from the first add and "dk" from the second, in that order, with no
        // repeat.
        assertEquals(Arrays.asList("us", "dk"), CartManager.shippingCountries.get(cartId));
    }

    @Test
    public void offlineThePickerClosesAtOnce() {
        FindFriendsActivity host = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapPrice(host, 1, 11);
        // Running the queued main-looper tasks lets the picker close before the fragments are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof QuantityPickerBottomSheetDialogFragment);
    }
}
