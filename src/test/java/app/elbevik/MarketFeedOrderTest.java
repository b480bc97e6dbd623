package app.elbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.DaoSession;
import app.market.band.PriceAgentTopListBand;
import app.market.band.TopListBand;
import app.network.ApiManager;
import backend.BackendServer;
import feed.MarketCardType;

/** A36: the shop feed orders its bands by the stored smart order, behind the start card and the shop title; A37: the bands load and open their wines. */
@RunWith(RobolectricTestRunner.class)
public class MarketFeedOrderTest {

    private static void order(MarketCardType type, float weight, long date) {
        SmartOrder order = new SmartOrder();
        order.type = type;
        order.weight = weight;
        order.interactionDate = new Date(date);
        DaoSession.getSmartOrderDao().insert(order);
    }

    @Test
    public void bandsFollowTheirWeightWithTheOffersSubscriptionBehindTheHandpickedOffers() {
        long now = System.currentTimeMillis();
        DaoSession.getSmartOrderDao().deleteAll();
        order(MarketCardType.WINES_FROM_YOUR_WISH_LIST, 2, now - 1000);
        order(MarketCardType.COMPUTATIONAL_TOP_LISTS, 2, now);
        order(MarketCardType.HANDPICKED_SOLTATOR_OFFERS, 5, now);
        order(MarketCardType.OFFERS_SUBSCRIBE, 9, now);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        MerchFeedAdapter adapter = new MerchFeedAdapter(activity, MarketCardType.EDITORIAL_TOP_LISTS);

        assertEquals(Arrays.asList(MarketCardType.EDITORIAL_TOP_LISTS, MarketCardType.SHOP_TITLE, MarketCardType.HANDPICKED_SOLTATOR_OFFERS,
                MarketCardType.OFFERS_SUBSCRIBE, MarketCardType.COMPUTATIONAL_TOP_LISTS, MarketCardType.WINES_FROM_YOUR_WISH_LIST,
                MarketCardType.LAST_CARD), adapter.cardOrder);
    }

    @Test
    public void theShopsBandsLoadAndOpenTheirWines() throws Exception {
        MainScreenTest.freshEventBus();
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            CoreApplication.instance.getPreferences().edit().putLong("userId", 1).putString("pref_key_country", "us").commit();
            SoltatorGoRestInterface api = ApiManager.getInstance().getService();
            for (long vintage : new long[]{11, 21})
                api.wishlistUserVintage(api.addWine(1L, vintage, new AddWineBody(null, null, null, null)).execute().body().id).execute();
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MerchandizingFragment shop = new MerchandizingFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
            // Scrolled down until every card of the order has loaded
            MerchFeedAdapter feed = shop.feedAdapter;
            for (int i = 0; i < 200 && !(feed.cardOrder.isEmpty() && feed.cards.contains(MarketCardType.LAST_CARD)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                shop.bandList.scrollToPosition(feed.getItemCount() - 1);
            }
            assertEquals(Arrays.asList(MarketCardType.SHOP_TITLE, MarketCardType.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST, MarketCardType.SUPER_CARD_BEST_SOLTATOR_DEAL,
                    MarketCardType.COMPUTATIONAL_TOP_LISTS, MarketCardType.PRICE_AGENT_TOP_LIST, MarketCardType.LAST_CARD), feed.cards);
            assertEquals(2, ((PriceAgentTopListBand) feed.sectionsByType.get(MarketCardType.PRICE_AGENT_TOP_LIST)).adapter.getItemCount());

            // The top list's header opens its read-more dialog; the deal's card opens its wine
            shop.bandList.scrollToPosition(3);
            shadowOf(Looper.getMainLooper()).idle();
            ((TopListBand.TopListViewHolder) shop.bandList.findViewHolderForAdapterPosition(3)).headerView.performClick();
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment readMore = activity.getSupportFragmentManager().findFragmentByTag("ReadMoreDialogFragment");
            assertEquals("Best Reds under $30", readMore.requireArguments().getString("title"));
            shop.bandList.findViewHolderForAdapterPosition(2).itemView.performClick();
            Intent wine = shadowOf(activity).getNextStartedActivity();
            assertEquals(31L, wine.getLongExtra("VINTAGE_ID", 0));
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // A37: on the shop tab, a wine tapped in a top-list band opens the quantity picker
    @Test
    public void aWineTappedInAShopBandOpensTheQuantityPicker() throws Exception {
        MainScreenTest.freshEventBus();
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            MainScreenTest.signIn();
            CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "us").commit();
            Country us = new Country();
            us.id = 1L;
            us.code = "us";
            us.name = "United States";
            DaoSession.getCountryDao().insertOrReplace(us);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MerchandizingFragment shop = (MerchandizingFragment) main.pagerAdapter.fragmentAt(0);
            MainScreenTest.await(() -> {
                shop.bandList.scrollToPosition(shop.feedAdapter.cards.indexOf(MarketCardType.COMPUTATIONAL_TOP_LISTS));
                return shop.bandList.findViewHolderForAdapterPosition(shop.feedAdapter.cards.indexOf(MarketCardType.COMPUTATIONAL_TOP_LISTS)) != null;
            });
            TopListBand.TopListViewHolder band = (TopListBand.TopListViewHolder) shop.bandList.findViewHolderForAdapterPosition(shop.feedAdapter.cards.indexOf(MarketCardType.COMPUTATIONAL_TOP_LISTS));
            band.recyclerView.getChildAt(0).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            boolean picker = false;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) picker |= f instanceof QuantityPickerBottomSheetDialogFragment;
            assertTrue(picker);
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
