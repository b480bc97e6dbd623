/*
 * Runs the mixed-case screen under Robolectric against a local BackendServer, with each test
 * signing in fresh in start and stopping the server in stop. The open helper fetches a wine club
 * preview, gives every bottle a large image and one shared quantity, launches MixedCaseActivity
 * with the case as its "mixed_case" extra and taps add to cart. With quantity 2 the page must
 * start the cart screen for a server cart holding one item per case entry. With quantity 0 the
 * page must start nothing once its executor has finished the adds.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** The wine club preview's case goes into the merchant's cart, which then opens; a refused item opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class MixedCaseCheckoutTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        // ApiManager keeps process-wide state, so it is reset before signing in to keep one test's
        // session out of the next.
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
    }

    @After
    public void stop() {
        server.stop();
        // Clears the API address property so that a later test does not keep using this stopped
        // server.
        System.clearProperty("soltator.api.url");
    }

    /**
     * The quantity is applied to every entry, and the method returns right after the click, before
     * any background add has finished, so callers must wait for the result themselves.
     */
    private MixedCaseActivity open(int quantity) throws Exception {
        MixedCase mixedCase = ApiManager.getInstance().getService().getWineClubPreview(1, 6, null).execute().body().mixedCase;
        // The stand-in's vintages carry no picture; each bottle is sent with its large one.
        for (MixedContent content : mixedCase.contents) {
            content.item.vintage.image = new WineImageBackend();
            content.item.vintage.image.variations = new ImageVariations();
            // The URL is built from each vintage's id, so every bottle gets a distinct picture
            // address.
            content.item.vintage.image.variations.large = Uri.parse("https://images.app.example/" + content.item.vintage.getId() + ".png");
            content.quantity = quantity;
        }
        Intent intent = new Intent(CoreApplication.instance, MixedCaseActivity.class).putExtra("mixed_case", mixedCase);
        // setup takes the activity through create, start and resume, so add_to_cart is laid out
        // and clickable.
        MixedCaseActivity activity = Robolectric.buildActivity(MixedCaseActivity.class, intent).setup().get();
        activity.findViewById(R.id.add_to_cart).performClick();
        return activity;
    }

    @Test
    public void addToCartFillsTheMerchantsCartAndOpensIt() throws Exception {
        MixedCaseActivity activity = open(2);
        // The cart screen starts only after the server answers, so this polls; peek leaves the
        // intent queued for getNextStartedActivity below.
        MainScreenTest.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
        String cartId = next.getStringExtra("ARG_SHOPPING_CART_ID");
        // The id arrives as a string extra but the server is searched with a long, so the lookup
        // both parses the id and shows that the cart exists there.
        assertEquals(cartId, server.find("carts", Long.parseLong(cartId)).get("id").getAsString());
        // One cart item per case entry: a case of six entries must leave six items in the cart.
        assertEquals(activity.mixedCase.contents.size(), server.find("carts", Long.parseLong(cartId)).getAsJsonArray("items").size());
    }

    @Test
    public void refusedItemsOpenNoCart() throws Exception {
        // Quantity 0 on every bottle is the case the page must refuse.
        MixedCaseActivity activity = open(0);
        // The bottles are added on the page's own thread: a task queued behind them runs once they are done
        boolean[] added = new boolean[1];
        // This marker runs only after the adds only if the executor runs tasks in the order they
        // are queued.
        activity.executor.execute(() -> added[0] = true);
        MainScreenTest.await(() -> added[0]);
        // Draining the main looper runs any posted callback that could start a screen, so a null
        // below means nothing started, not just that nothing started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
