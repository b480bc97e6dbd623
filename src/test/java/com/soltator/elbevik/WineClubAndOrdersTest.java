/*
 * Tests wine club management, sign-up and the order history against a BackendServer. The @Before
 * method starts the server, signs in, stores userId 1 and keeps the REST service in api, so tests
 * can create subscriptions and read clubs before opening screens. Screens the app starts are built
 * by hand from recorded intents, and their results are handed back with receiveResult. That is how
 * each flow is stitched step by step: reason sheet, card entry, and preview to box to summary.
 * server.find returns the stored JSON, which tests edit to seed data and poll to see what the app
 * sent.
 */
package com.soltator.elbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.OrderDetailsActivity;
import com.soltator.checkout.activities.PaymentOptionsActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.elbevik.activities.BoxedContentActivity;
import com.soltator.elbevik.activities.WineClubPreviewActivity;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.elbevik.MerchantBackendSection;
import app.helpers.WineClubHelper;
import app.elbevik.OrderSummaryAdapter;
import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** Skipping and cancelling the wine club with a reason; the order history. */
@RunWith(RobolectricTestRunner.class)
public class WineClubAndOrdersTest {
    private BackendServer server;
    private SoltatorGoRestInterface api;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        // commit() writes at once, so userId 1 is stored before any screen reads it.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        api = ApiManager.getInstance().getService();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    /**
     * If the condition is still false once MainScreenTest.await returns, the assertion fails the
     * test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        MainScreenTest.await(done);
        assertTrue(done.getAsBoolean());
    }

    // Taps the first reason in the sheet the button opened.
    private void pickReason(WineClubSubscriptionManagementActivity activity, int button) throws Exception {
        // The button must start the reason sheet for a result, with the request code checked
        // below.
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult sheet = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9006, sheet.requestCode);
        ReasonActivityWithBottomSheetBehaviour reasons = Robolectric.buildActivity(ReasonActivityWithBottomSheetBehaviour.class, sheet.intent).setup().get();
        // The sheet's rows bind asynchronously. The row at adapter position 1 is the one tapped.
        await(() -> reasons.recyclerView.findViewHolderForAdapterPosition(1) != null);
        reasons.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The sheet's result code and intent are handed back to the management screen as the
        // answer to its request.
        shadowOf(activity).receiveResult(sheet.intent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
    }

    private WineClubSubscriptionManagementActivity openManagement(WineClubSubscriptionInfo info) throws Exception {
        // The first club from the server's list and the given subscription info are passed as the
        // extras the screen reads.
        Intent start = new Intent(CoreApplication.instance, WineClubSubscriptionManagementActivity.class)
                .putExtra("wine_club", api.getWineClubs(null, null).execute().body().get(0)).putExtra("wine_club_subscription_info", info);
        return Robolectric.buildActivity(WineClubSubscriptionManagementActivity.class, start).setup().get();
    }

    // Fills in the card form that the screen started and hands its result back.
    static void enterCard(Activity screen, String number) {
        // This must run after the click that starts the card form, because it takes the next
        // activity started for a result.
        ShadowActivity.IntentForResult cardEntry = shadowOf(screen).getNextStartedActivityForResult();
        PaymentOptionsActivity card = Robolectric.buildActivity(PaymentOptionsActivity.class, cardEntry.intent).setup().get();
        ((EditText) card.findViewById(R.id.card_number)).setText(number);
        ((EditText) card.findViewById(R.id.card_expiry)).setText("01/29");
        ((EditText) card.findViewById(R.id.address_street)).setText("1 Main St");
        // Saving sets the form's result, which is then handed back to the screen that opened it.
        card.findViewById(R.id.save_button).performClick();
        shadowOf(screen).receiveResult(cardEntry.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
    }

    // A new card for the subscription goes through the club's setup intent to the Stripe stand-in, which declines it.
    @Test
    public void aNewCardRunsToTheDecline() throws Exception {
        // A subscription is created through the API first, and the returned info opens the
        // management screen.
        WineClubSubscriptionManagementActivity activity = openManagement(api.subscribeToWineClub(1, new WineClubBody(5, "seti_1", null, null, null)).execute().body());
        activity.findViewById(R.id.payment_option).performClick();
        enterCard(activity, "4000000000000002");
        await(() -> "Your card was declined.".equals(ShadowToast.getTextOfLatestToast()));
        // After the decline, the payment's client secret still starts with "seti_".
        assertTrue(activity.payment.clientSecret.startsWith("seti_"));
    }

    // A shipped box of the subscription can be tracked.
    @Test
    public void aShippedBoxCanBeTracked() throws Exception {
        WineClubSubscriptionInfo info = api.subscribeToWineClub(1, new WineClubBody(5, "seti_1", null, null, null)).execute().body();
        JsonObject shipped = new JsonObject();
        shipped.addProperty("id", "b1");
        shipped.addProperty("status", "SHIPPED");
        shipped.addProperty("tracking_url", "https://track.example/b1");
        // The shipped box is added to the server's stored subscription before the info is fetched,
        // so the fetched info includes it.
        server.find("subscriptions", info.id).add("boxPrevious", shipped);
        WineClubSubscriptionManagementActivity activity = openManagement(api.getSubscriptionInfo(1, info.id).execute().body());
        await(activity::hasShipments);
        View track = activity.findViewById(R.id.track_your_order);
        assertEquals(View.VISIBLE, track.getVisibility());
        track.performClick();
        // The track button starts an intent whose data is the box's tracking URL.
        assertEquals("https://track.example/b1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void skipAndCancelSendTheChosenReason() throws Exception {
        WineClubSubscriptionInfo info = api.subscribeToWineClub(1, new WineClubBody(5, "seti_1", null, null, null)).execute().body();
        WineClubSubscriptionManagementActivity activity = openManagement(info);
        // The test polls this object, relying on it reflecting what the server records after the
        // screen's requests.
        JsonObject stored = server.find("subscriptions", info.id);

        pickReason(activity, R.id.skip);
        // Picking row 1 in the skip sheet gives the reason "away" on the next box.
        await(() -> stored.getAsJsonObject("boxNext").has("skipped") && stored.getAsJsonObject("boxNext").get("skipped").getAsBoolean());
        assertEquals("away", stored.getAsJsonObject("boxNext").get("skip_reason").getAsString());
        // Skipping keeps the screen open. Only cancelling finishes it.
        assertTrue(!activity.isFinishing());

        pickReason(activity, R.id.cancel_subscription);
        await(activity::isFinishing);
        // The same row position in the cancel sheet gives the reason "price".
        assertEquals("price", stored.get("cancel_reason").getAsString());
    }

    // From the box preview on to the sign-up summary, whose card the Stripe stand-in declines.
    @Test
    public void signingUpRunsToTheDeclinedCard() throws Exception {
        Intent open = new Intent(CoreApplication.instance, WineClubPreviewActivity.class).putExtra("wine_club_id", 1L);
        WineClubPreviewActivity preview = Robolectric.buildActivity(WineClubPreviewActivity.class, open).setup().get();
        // The wait covers both the preview's LiveData and the static WineClubHelper.storedClub,
        // since the next step needs both.
        await(() -> preview.viewModel.clubPreview.getValue() != null && WineClubHelper.storedClub != null);
        preview.goToNextStep();
        BoxedContentActivity box = Robolectric.buildActivity(BoxedContentActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        box.findViewById(R.id.positive).performClick();
        WineClubOrderSummaryActivity summary = Robolectric.buildActivity(WineClubOrderSummaryActivity.class, shadowOf(box).getNextStartedActivity()).setup().get();
        // The summary names the club, the tier of the box previewed and the wines of the box
        assertEquals("Wine club 1\n2 bottles, 5% off\n1 x Lune Rouge 2018\n1 x Sol Tempranillo 2017",
                summary.summaryView.getText().toString());
        // The payment and checkout info load asynchronously after the summary opens.
        await(() -> summary.payment != null && summary.checkoutInfo != null);
        // The first client secret is kept, so the test can later see that a new setup intent
        // replaced it.
        String secret = summary.payment.clientSecret;

        summary.findViewById(R.id.place_order_button).performClick();
        enterCard(summary, "4000000000000002");
        await(() -> "Your card was declined.".equals(ShadowToast.getTextOfLatestToast()));
        // The street entered on the card form ends up in the checkout's prefilled shipping
        // address, next to the country "us".
        assertEquals("1 Main St", summary.checkoutInfo.prefill.shipping.address.get("street"));
        assertEquals("us", summary.checkoutInfo.prefill.shipping.address.get("country"));
        // The next try gets a new setup intent
        await(() -> summary.payment != null && !secret.equals(summary.payment.clientSecret));
    }

    /**
     * Walks the view tree depth-first in child order, appending each TextView's text followed by
     * '|'. Only the view's own visibility is checked, so two visible TextViews "a" and "b" give
     * "a|b|".
     */
    static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void orderHistoryListsTheUsersOrdersNewestFirst() throws Exception {
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        // The overview fragment is added to the container asynchronously, so the test waits for
        // it.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        OrderHistoryOverviewFragment fragment = (OrderHistoryOverviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(2, fragment.orders.size());
        // Newest first means order "2" comes before order "1".
        assertEquals("2", fragment.orders.get(0).id);

        // A tap on an order opens its summary
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The row at position 0 has to be bound already, or the view holder is null and the click
        // throws.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.show_order_details_container).performClick();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        StringBuilder shown = new StringBuilder();
        texts(details.list, shown);
        // The joined texts start with the first order line and then the shipping block.
        assertTrue(shown.toString().startsWith("1 bottle|1 bottle  Lune Blanc 2020|Shipping information|Ann Berg\n1 Main St"));
        assertTrue(shown.toString().contains("|Ann Berg\n9 Park Ave"));
        // Section 3 of the summary adapter is a MerchantBackendSection, and its first line names
        // the merchant.
        assertEquals("Cellar Door Wines", ((MerchantBackendSection) ((OrderSummaryAdapter) details.list.getAdapter()).sections.get(3)).getLine(0));
    }
}
