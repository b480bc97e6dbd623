/*
 * Tests the shopping cart screen and the checkout path after it. Most tests create one cart on a
 * BackendServer through the API client, then open the screen with or without its cart id and poll
 * until the page has loaded. One test follows the cart through the order summary to card entry,
 * hands the card screen's result back by hand and expects the decline toast. One drives the zip
 * sheet, and another points the client at a MockWebServer that drops every PUT, so a cart update
 * must report failure.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.soltator.activities.MainScreenTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.activities.PaymentOptionsActivity;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import app.content.CartManager;
import app.content.CartUpdateTask;
import app.network.ApiManager;
import app.profile.CartAdapter;
import backend.BackendServer;
import soltator.web.app.R;

/** The carts screen loads the user's carts with the countries each merchant ships to, and shows the one cart. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    @Test
    public void cartsScreenShowsTheOneCartAndLearnsWhereItShips() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            // The cart is made through the same client the screen uses, so it is stored on the
            // server and carries the id the screen reads later.
            CartBackend cart = ApiManager.getInstance().getService().addItemToCart(new PostCartBody(1L, null, 11, 2), "us", null, null, null).execute().body();
            // Emptying the map first shows that the screen itself fills in where each merchant
            // ships.
            CartManager.countriesByMerchant.clear();

            ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
            // The progress view hides once loading ends, which is when the adapter can be counted.
            MainScreenTest.await(() -> activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
            assertEquals(1, ((RecyclerView) activity.findViewById(R.id.cart_items)).getAdapter().getItemCount());
            // The shipping countries are stored under the cart's id, in the order given: "us" then
            // "dk".
            assertEquals(Arrays.asList("us", "dk"), CartManager.countriesByMerchant.get(cart.id));
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // The cart lists its bottles and goes on to the order summary, where the card entered for the order is declined.
    @Test
    public void theCartGoesOnToTheOrderWhichTheCardStandInDeclines() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            CartBackend cart = ApiManager.getInstance().getService().addItemToCart(new PostCartBody(1L, null, 11, 2), "us", null, null, null).execute().body();
            // As the upselling screen's "go to cart" opens it
            Intent open = new Intent(CoreApplication.instance, ShoppingCartActivity.class).putExtra("ARG_SHOPPING_CART_ID", cart.id);
            ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup().get();
            RecyclerView items = activity.findViewById(R.id.cart_items);
            // Both conditions are needed: the adapter has to exist and the progress view has to be
            // gone before a row is read.
            await(() -> items.getAdapter() != null && activity.findViewById(R.id.progress).getVisibility() == View.GONE);
            // The row shows the quantity of 2 from the cart body, then the wine's name and year.
            assertEquals("2 x Lune Rouge 2018", ((CartAdapter.CartViewHolder) items.findViewHolderForAdapterPosition(0)).text.getText().toString());

            activity.findViewById(R.id.checkout).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class, next).setup().get();
            // The summary must show the order total, 54.00 for this cart.
            assertEquals("Total: 54.00", summary.summaryView.getText().toString());
            summary.findViewById(R.id.place_order_button).performClick();
            // Placing the order asks for a card for a result, and that request is kept so the
            // answer can go back to it.
            ShadowActivity.IntentForResult cardEntry = shadowOf(summary).getNextStartedActivityForResult();
            PaymentOptionsActivity card = Robolectric.buildActivity(PaymentOptionsActivity.class, cardEntry.intent).setup().get();
            ((EditText) card.findViewById(R.id.card_number)).setText("4242424242424242");
            ((EditText) card.findViewById(R.id.card_expiry)).setText("12/30");
            ((EditText) card.findViewById(R.id.address_name)).setText("Ann Berg");
            card.findViewById(R.id.save_button).performClick();
            // Activities built on their own do not pass results to each other, so the card
            // screen's result code and intent are given to the summary by hand.
            shadowOf(summary).receiveResult(cardEntry.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
            // The summary hides its progress once the payment answer is in, so the toast is read
            // only after that.
            await(() -> summary.progressView.getVisibility() == View.GONE);
            assertEquals("Your card was declined.", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }


    // The cart's zip sheet sends the new zip code to each cart that ships to the user's country (the one it was made for).
    @Test
    public void theZipSheetSendsTheZipCodeToTheCart() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            CartBackend cart = ApiManager.getInstance().getService().addItemToCart(new PostCartBody(1L, null, 11, 2), "us", null, null, null).execute().body();
            // The cart was made for "us", and the sheet updates only carts that ship to the
            // country in this preference.
            CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "us").commit();

            Intent open = new Intent(CoreApplication.instance, ShoppingCartActivity.class).putExtra("ARG_SHOPPING_CART_ID", cart.id);
            ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup().get();
            // The zip row becomes visible only after the cart has loaded, so the test waits for it
            // before tapping.
            await(() -> activity.findViewById(R.id.zip).getVisibility() == View.VISIBLE);
            activity.findViewById(R.id.zip).performClick();
            // The sheet is added in a fragment transaction, so pending ones are run before the
            // fragments are searched.
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment sheet = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof InputZipCodeBottomSheetDialogFragment) sheet = f;
            // The sheet's root holds the zip field as child 0 and the submit button as child 1.
            ViewGroup root = (ViewGroup) sheet.getView();
            // An empty zip code is refused with the reason
            ((EditText) root.getChildAt(0)).setText("");
            root.getChildAt(1).performClick();
            // An empty zip is refused on the device with the zip_code_required text, with no
            // request sent.
            assertEquals(activity.getString(R.string.zip_code_required), ((EditText) root.getChildAt(0)).getError().toString());
            ((EditText) root.getChildAt(0)).setText("10001");
            root.getChildAt(1).performClick();
            // The update reaches the server in the background, so the test waits until the cart
            // has a shipping_zip.
            MainScreenTest.await(() -> server.find("carts", cart.id).has("shipping_zip"));
            assertEquals("10001", server.find("carts", cart.id).get("shipping_zip").getAsString());
            // The cart's row shows it once the answer is in
            TextView zip = activity.findViewById(R.id.zip);
            // contentEquals compares the CharSequence with no toString on each poll, and the row
            // updates only once the answer is in.
            MainScreenTest.await(() -> "10001".contentEquals(zip.getText()));
            assertEquals("10001", zip.getText().toString());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // A cart update that the network drops is reported as failed, not as a cart updated
    @Test
    public void aZipCodeTheNetworkDropsIsReportedAsFailed() throws Exception {
        MockWebServer mock = new MockWebServer();
        // Every PUT drops its connection at once; any other request gets one "us" cart if its path
        // mentions carts, or a ship-to field list if not.
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("PUT".equals(request.getMethod())) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                return new MockResponse().setBody(request.getPath().contains("carts") ? "[{\"id\":\"c1\",\"shipping_country\":\"us\"}]"
                        : "{\"ship_to\":{\"fields\":[\"state\",\"zip\"]}}");
            }
        });
        // ApiManager is reset after the address is set, so the client it builds next talks to the
        // mock server.
        System.setProperty("soltator.api.url", mock.url("/").toString());
        ApiManager.reset();
        String[] outcome = new String[1];
        try {
            // get without setup only creates the object; the activity is never run and serves as
            // the task's context.
            ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).get();
            // run is called on this thread, so the callback has fired by the time the assertion
            // runs.
            new CartUpdateTask("us", "zip", "10001", activity, new CartManager.Callback() {
                @Override
                public void onCachedResponse(Map params) {
                    outcome[0] = "updated";
                }

                @Override
                public void onResponse(Map params, String errorTitle, String errorMessage) {
                    // The error title is recorded so the test can tell a failure report from an
                    // update.
                    outcome[0] = errorTitle;
                }
            }).run();
            // A dropped connection must come back through onResponse with the failure title, not
            // through onCachedResponse.
            assertEquals("update cart failed", outcome[0]);
        } finally {
            mock.shutdown();
            System.clearProperty("soltator.api.url");
        }
    }
}
