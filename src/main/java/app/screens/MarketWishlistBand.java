/*
 * Market band that lists the current user's wishlisted wines that can be bought now. loadItems
 * reads the wishlist from the local database, asks the price service about those vintages and
 * saves each price answer. It keeps the vintages whose price type counts as purchasable, sorts
 * them by their wishlist entries, caps them at 50 and hands them to the band through setVintages.
 * Fewer than two wishlisted or two purchasable vintages end the load through onEmpty instead of
 * onLoaded. buildVintageMap reads wishlistVintages, which loadItems refreshes first.
 */
package app.screens;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import adapters.WrapperAdapter;
import analytics.Analytics;
import app.content.MerchantSearchSource;
import app.content.PriceAvailabilityHelper;
import app.core.BandAdapter;
import app.database.Database;
import app.listeners.VintageComparator;
import app.loading.LoadRequest;
import app.preload.VintagePreloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketWishlistBand extends MarketBand {
    public static final int ITEM_TYPE_DEFAULT = 0;

    /**
     * Replaced on each load by the database query, and starts empty so buildVintageMap works
     * before the first load.
     */
    public List<UserVintage> wishlistVintages = new ArrayList<>();
    /**
     * String resource that getTitle resolves each time the title is requested.
     */
    public int titleResId = R.string.from_your_wish_list;

    /**
     * These analytics events and the search source are public fields that loadItems passes on;
     * showBandType is the event tracked when the band is shown.
     */
    public Analytics.AnalyticsEvent showBandType = Analytics.AnalyticsEvent.MARKET_SHOW_BAND;
    public Analytics.AnalyticsEvent actionBandType = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
    public MerchantSearchSource marketType = MerchantSearchSource.MARKET_FROM_YOUR_WISHLIST;

    public MarketWishlistBand(WrapperAdapter wrapper, FragmentActivity activity, FragmentManager fragmentManager) {
        super(wrapper);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public BandAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        BandAdapter.ViewHolder holder = super.onCreateViewHolder(viewGroup);
        this.setupList(holder.recyclerView);
        if (this.header != null) {
            // Placeholders are shown only when the band has a header.
            this.showPlaceholders(0, 3, null);
        }
        return holder;
    }

    /**
     * Keys wishlist entries by vintage id. A repeated id keeps the last entry, and a null vintage
     * id becomes a null key, which HashMap accepts.
     */
    public final Map<Long, UserVintage> buildVintageMap() {
        Map<Long, UserVintage> items = new HashMap<>();
        for (UserVintage v : this.wishlistVintages) {
            items.put(v.getVintage_id(), v);
        }
        return items;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_wishlist_fill_24dp;
    }

    @Override
    public String getTitle() {
        return activity.getString(titleResId);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASETTA;
    }

    @Override
    public synchronized void loadItems(LoadRequest trigger) throws IOException {
        this.loaded = false;
        this.request = trigger;
        List<Vintage> vintages = new ArrayList<>();
        QueryBuilder queryBuilder = Database.getUserVintageDao().queryBuilder();
        WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
        // Matches rows for the current user whose Wishlisted_at is not null.
        queryBuilder.where(userCondition, new WhereCondition[]{UserVintageDao.Properties.Wishlisted_at.isNotNull()});
        this.wishlistVintages = queryBuilder.list();
        // At least two entries are needed: zero or one wishlisted wine calls onEmpty and skips the
        // price request.
        if (this.wishlistVintages.size() < 2) {
            onEmpty();
            return;
        }
        List<Long> vintageIds = new ArrayList<>();
        if (this.wishlistVintages != null) {
            for (UserVintage uv : this.wishlistVintages) {
                // Entries without a vintage id are dropped, so the id list can be shorter than the
                // wishlist.
                if (uv.getVintage_id() != null) {
                    vintageIds.add(uv.getVintage_id());
                }
            }
        }
        PriceAvailabilityResponse response = PriceAvailabilityHelper.fetchPriceAvailability(vintageIds);
        if (response != null && response.vintages != null) {
            // All price saves run in one transaction. finally ends it in every case, and only a
            // loop that completes marks it successful.
            Database.beginTransaction();
            try
            {
                for (long vivId : response.vintages.keySet()) {
                    Vintage v = Database.getVintageDao().load(vivId);
                    // Vintages missing from the local database are neither saved nor shown, even
                    // if the server priced them.
                    if (v != null) {
                        PriceAvailabilityBackend couldBeBought = response.vintages.get(vivId);
                        PriceAvailabilityHelper.savePriceAvailability(vivId, couldBeBought, response.market);
                        if (couldBeBought != null && couldBeBought.price != null) {
                            // Only a price whose type is in purchasableTypes puts the vintage in
                            // the band. A null answer or a null price is still saved but not
                            // shown.
                            if (PriceAvailabilityHelper.purchasableTypes.contains(couldBeBought.price.type)) {
                                vintages.add(v);
                            }
                        }
                    }
                }
                Database.setTransactionSuccessful();
            } finally {
                Database.endTransaction();
            }
            if (vintages.size() >= 2) {
                try {
                    // Sort the vintages using their wishlist entries
                    final Map<Long, UserVintage> items = buildVintageMap();
                    // Any exception from the sort is swallowed, which leaves the vintages in the
                    // order the response keys gave.
                    Collections.sort(vintages, new VintageComparator(items, 2));
                } catch (Exception ignored) {
                }

                if (vintages.size() > 50) {
                    // At most 50 are kept: with 73 purchasable vintages, items 50 to 72 are
                    // removed, which leaves the first 50 in sorted order.
                    vintages.subList(50, vintages.size()).clear();
                }
                setVintages(vintages, activity, fragmentManager, actionBandType, marketType);
                this.header.name = "From your wishlist";
                this.header.visible = true;
                VintagePreloader.preload(vintages);
                Analytics.getInstance().track(showBandType, "Band type", "From your wishlist", "Position of the band", getPosition(), "Layout", getLayoutName(this.header), "Number of wines", vintages.size());
                // onLoaded is called only on this path; every other return path calls onEmpty.
                onLoaded();
                return;
            }
        }
        onEmpty();
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public int getBandType() {
        return 0;
    }
}
