package app.elbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.TakeoverActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubPreviewActivity;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.auth.EmailLoginThread;
import app.content.FeatureFlags;
import app.database.DaoSession;
import app.market.band.PriceAgentTopListBand;
import app.market.band.TopListBand;
import app.network.ApiManager;
import backend.BackendServer;
import feed.MarketCardType;
import soltator.web.app.R;

/** The shop feed orders its bands by the stored smart order, behind the start card and the shop title; the bands load and open their wines. */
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

    // Signed out in Denmark the start shows the server's takeover, a band with a query; its action hands
    // the band to the running main screen, whose shop shows the band's text over the wines the query finds
    @Test
    public void aTakeoverBandShowsItsTextAndWinesInTheShop() throws Exception {
        MainScreenTest.freshEventBus();
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            // The countries are stored at a sign-in; the session then ends
            new EmailLoginThread("ann@example.com", "secret1", true).run();
            ApiManager.reset();
            CoreApplication.instance.getPreferences().edit().putString("ff_takeover", "1")
                    .putString("pref_key_country", "dk").commit();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            Intent[] next = new Intent[1];
            MainScreenTest.await(() -> (next[0] = shadowOf(main.get()).getNextStartedActivity()) != null
                    && next[0].hasExtra("takeover_banner"));
            TakeoverActivity takeover = Robolectric.buildActivity(TakeoverActivity.class, next[0]).setup().get();
            takeover.findViewById(R.id.signup).performClick();
            main.newIntent(shadowOf(takeover).getNextStartedActivity());
            RecyclerView.ViewHolder row = shownCard(main.get(), MarketCardType.TAKE_OVER_EXPLORE);
            assertEquals("Reds of the week", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
            RecyclerView wines = row.itemView.findViewById(R.id.wines);
            assertEquals(3, wines.getAdapter().getItemCount());
            assertTrue(wines.getChildCount() > 0);
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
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
            MainScreenTest.await(() -> {
                shop.bandList.scrollToPosition(feed.getItemCount() - 1);
                return feed.cardOrder.isEmpty() && feed.cards.contains(MarketCardType.LAST_CARD) && feed.cards.contains(MarketCardType.EDITORIAL_ARTICLE);
            });
            // The campaign's article stands at the top, above or below the shop title as that loads after or before it
            List<MarketCardType> bands = new ArrayList<>(feed.cards);
            assertTrue(bands.indexOf(MarketCardType.EDITORIAL_ARTICLE) <= 1 && bands.remove(MarketCardType.EDITORIAL_ARTICLE));
            assertEquals(Arrays.asList(MarketCardType.SHOP_TITLE, MarketCardType.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST, MarketCardType.SUPER_CARD_BEST_SOLTATOR_DEAL,
                    MarketCardType.COMPUTATIONAL_TOP_LISTS, MarketCardType.PRICE_AGENT_TOP_LIST, MarketCardType.LAST_CARD), bands);
            assertEquals(2, ((PriceAgentTopListBand) feed.sectionsByType.get(MarketCardType.PRICE_AGENT_TOP_LIST)).adapter.getItemCount());

            // The top list's header opens its read-more dialog; the deal's card opens its wine
            int topList = feed.cards.indexOf(MarketCardType.COMPUTATIONAL_TOP_LISTS);
            shop.bandList.scrollToPosition(topList);
            shadowOf(Looper.getMainLooper()).idle();
            ((TopListBand.TopListViewHolder) shop.bandList.findViewHolderForAdapterPosition(topList)).headerView.performClick();
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment readMore = activity.getSupportFragmentManager().findFragmentByTag("ReadMoreDialogFragment");
            assertEquals("Best Reds under $30", readMore.requireArguments().getString("title"));
            shop.bandList.findViewHolderForAdapterPosition(feed.cards.indexOf(MarketCardType.SUPER_CARD_BEST_SOLTATOR_DEAL)).itemView.performClick();
            Intent wine = shadowOf(activity).getNextStartedActivity();
            assertEquals(31L, wine.getLongExtra("VINTAGE_ID", 0));
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // A signed-in user in the US, on the shop tab as the app opens it
    private static MainActivity openShopTab() throws Exception {
        return openShopTab("us");
    }

    // A signed-in user in the market of that country, on the shop tab as the app opens it
    private static MainActivity openShopTab(String code) throws Exception {
        new EmailLoginThread("ann@example.com", "secret1", true).run();
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", code).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // The shop scrolled to the card of that type once it is in the feed
    private static RecyclerView.ViewHolder shownCard(MainActivity main, MarketCardType type) throws InterruptedException {
        MerchandizingFragment shop = (MerchandizingFragment) main.pagerAdapter.fragmentAt(0);
        MainScreenTest.await(() -> {
            shop.bandList.scrollToPosition(shop.feedAdapter.cards.contains(type) ? shop.feedAdapter.cards.indexOf(type) : shop.feedAdapter.getItemCount() - 1);
            return shop.bandList.findViewHolderForAdapterPosition(shop.feedAdapter.cards.indexOf(type)) != null;
        });
        return shop.bandList.findViewHolderForAdapterPosition(shop.feedAdapter.cards.indexOf(type));
    }

    // On the shop tab, a wine tapped in a top-list band opens the quantity picker
    @Test
    public void aWineTappedInAShopBandOpensTheQuantityPicker() throws Exception {
        MainScreenTest.freshEventBus();
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            MainActivity main = openShopTab();
            TopListBand.TopListViewHolder band = (TopListBand.TopListViewHolder) shownCard(main, MarketCardType.COMPUTATIONAL_TOP_LISTS);
            band.recyclerView.getChildAt(0).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            QuantityPickerBottomSheetDialogFragment picker = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof QuantityPickerBottomSheetDialogFragment) picker = (QuantityPickerBottomSheetDialogFragment) f;
            QuantityPickerBottomSheetDialogFragment shown = picker;
            // Still shown once the wine's prices have loaded
            MainScreenTest.await(() -> shown.binding.subTotalAmount.getText().length() > 0);
            assertTrue(shown.isAdded());
            assertEquals("$27 / 75 cl", shown.binding.pricePerBottle.getText().toString());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // In the referral variant the wine club and mixed cases banners stand at their shop positions and open the club's pages;
    // the shop's campaign article opens its article
    @Test
    public void theWineClubBannerOpensTheClubsPage() throws Exception {
        MainScreenTest.freshEventBus();
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            FeatureFlags.getInstance().setOverrides(Collections.singletonMap("referral_program", "1"));
            MainActivity main = openShopTab();
            shownCard(main, MarketCardType.WINE_CLUB_BANNER).itemView.findViewById(R.id.open).performClick();
            assertEquals(WineClubMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // The mixed cases banner opens the club's mixed cases
            shownCard(main, MarketCardType.MIXED_CASES).itemView.findViewById(R.id.open).performClick();
            assertEquals(WineClubPreviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // The shop's campaign article opens its article
            shownCard(main, MarketCardType.EDITORIAL_ARTICLE).itemView.performClick();
            assertEquals("winter-reds", ((MerchandizingCampaign) shadowOf(main).getNextStartedActivity().getSerializableExtra("merchandizing campaign")).config.campaignId);
            // A pull to refresh loads the shop again, with both banners; laid out again as the cards come in
            MerchandizingFragment shop = (MerchandizingFragment) main.pagerAdapter.fragmentAt(0);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(shop.swipeRefreshLayout,
                    "mListener").onRefresh();
            List<MarketCardType> banners = Arrays.asList(MarketCardType.WINE_CLUB_BANNER, MarketCardType.MIXED_CASES);
            MainScreenTest.await(() -> {
                shop.bandList.measure(0, 0);
                shop.bandList.layout(0, 0, 1000, 5000);
                return shop.feedAdapter.cards.containsAll(banners);
            });
            assertTrue(shop.feedAdapter.cards.containsAll(banners));
        } finally {
            FeatureFlags.getInstance().setOverrides(Collections.emptyMap());
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // In the referral variant in a market without a wine club, the club's banners stay out of the shop
    @Test
    public void withoutAClubInTheMarketTheClubBannersStayOut() throws Exception {
        MainScreenTest.freshEventBus();
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            FeatureFlags.getInstance().setOverrides(Collections.singletonMap("referral_program", "1"));
            // A market no club's merchant ships to
            MainActivity main = openShopTab("es");
            shownCard(main, MarketCardType.LAST_CARD);
            // Every banner placement queued so far on the feed's worker has run
            MerchFeedAdapter feed = ((MerchandizingFragment) main.pagerAdapter.fragmentAt(0)).feedAdapter;
            AtomicBoolean placed = new AtomicBoolean();
            feed.executor.execute(() -> feed.mainHandler.post(() -> placed.set(true)));
            MainScreenTest.await(placed::get);
            assertTrue(feed.cardOrder.isEmpty() && feed.cards.contains(MarketCardType.REFERRAL_BANNER));
            assertFalse(feed.cards.contains(MarketCardType.WINE_CLUB_BANNER));
            assertFalse(feed.cards.contains(MarketCardType.MIXED_CASES));
        } finally {
            FeatureFlags.getInstance().setOverrides(Collections.emptyMap());
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
