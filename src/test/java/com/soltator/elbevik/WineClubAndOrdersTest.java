package com.soltator.elbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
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

import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** A45 skipping and cancelling the wine club with a reason; A44 the order history. */
@RunWith(RobolectricTestRunner.class)
public class WineClubAndOrdersTest {
    private BackendServer server;
    private SoltatorGoRestInterface api;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        api = ApiManager.getInstance().getService();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    // S52: taps the first reason in the sheet the button opened.
    private void pickReason(WineClubSubscriptionManagementActivity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult sheet = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9006, sheet.requestCode);
        ReasonActivityWithBottomSheetBehaviour reasons = Robolectric.buildActivity(ReasonActivityWithBottomSheetBehaviour.class, sheet.intent).setup().get();
        await(() -> reasons.recyclerView.findViewHolderForAdapterPosition(1) != null);
        reasons.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(activity).receiveResult(sheet.intent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
    }

    @Test
    public void skipAndCancelSendTheChosenReason() throws Exception {
        WineClubSubscriptionInfo info = api.subscribeToWineClub(1, new WineClubBody(5, "seti_1", null, null, null)).execute().body();
        Intent start = new Intent(CoreApplication.instance, WineClubSubscriptionManagementActivity.class)
                .putExtra("wine_club", api.getWineClubs(null, null).execute().body().get(0)).putExtra("wine_club_subscription_info", info);
        WineClubSubscriptionManagementActivity activity = Robolectric.buildActivity(WineClubSubscriptionManagementActivity.class, start).setup().get();
        JsonObject stored = server.find("subscriptions", info.id);

        pickReason(activity, R.id.skip);
        await(() -> stored.getAsJsonObject("boxNext").has("skipped") && stored.getAsJsonObject("boxNext").get("skipped").getAsBoolean());
        assertEquals("away", stored.getAsJsonObject("boxNext").get("skip_reason").getAsString());
        assertTrue(!activity.isFinishing());

        pickReason(activity, R.id.cancel_subscription);
        await(activity::isFinishing);
        assertEquals("price", stored.get("cancel_reason").getAsString());
    }

    @Test
    public void orderHistoryListsTheUsersOrdersNewestFirst() throws Exception {
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        OrderHistoryOverviewFragment fragment = (OrderHistoryOverviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(2, fragment.orders.size());
        assertEquals("2", fragment.orders.get(0).id);
    }
}
