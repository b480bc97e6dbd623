package app.elbevik;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.SmartOrder;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.DaoSession;
import feed.MarketCardType;

/** A36: the shop feed orders its bands by the stored smart order, behind the start card and the shop title. */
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
}
