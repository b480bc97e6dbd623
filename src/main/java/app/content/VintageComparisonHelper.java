/*
 * Builds and binds a list that compares the vintages of one wine. loadSortedVintages reads the
 * wine's vintages from the database, drops unrated ones except the selected vintage, sorts them by
 * the chosen SortOrder and can cap the count. VintageComparisonAdapter binds each row through
 * bindVintage, taking the selected id and the price map from a ComparisonHost, which must be the
 * item views' context. availableSortOrders and getTitleResId build the sort choices, and
 * getPriceAmount applies the same price rules as bindVintage to return a bare amount.
 */
package app.content;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import app.listeners.ClickDispatcher;
import app.listeners.SortComparator;
import app.listeners.TopRatingComparator;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

public class VintageComparisonHelper {
    public static void bindVintage(Long selectedVintageId, final Vintage item, VintageViewHolder holder, Map<Long, MerchantCheckoutPricesAndAvailability> prices) {

        // A vintage with no year that belongs to a local wine shows the all-vintages label; any
        // other empty year shows as blank.
        if (TextUtils.isEmpty(item.getYear()) && item.getLocal_wine() != null) {
            holder.vintageYear.setText(R.string.all_vintages);
        } else {
            holder.vintageYear.setText(item.getYear());
        }
        // Holders are recycled, so the listener and the color are reset on every bind before the
        // selection check sets them again.
        holder.itemView.setOnClickListener(null);
        holder.vintageYear.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.smoke_backdrop));

        // The selected vintage keeps the first color and gets no click listener; every other
        // vintage uses the second color and becomes clickable. A null selection makes every row
        // clickable.
        if (selectedVintageId == null || selectedVintageId.longValue() != item.getId()) {
            holder.vintageYear.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.smoke));
            holder.itemView.setOnClickListener(new ClickDispatcher(holder, item, 13));
        }

        // Rating views start hidden and are shown only for a positive ratings count.
        holder.ratingContainer.setVisibility(View.INVISIBLE);
        holder.starView.setVisibility(View.GONE);
        holder.averageRatingText.setVisibility(View.GONE);
        Statistics local_statistics = ImageUtils.getStatistics(item);
        if (local_statistics.ratingsCount != null && local_statistics.ratingsCount > 0) {
            holder.ratingContainer.setVisibility(View.VISIBLE);

            // "#.0" keeps one decimal and drops a leading zero: 3.87 becomes "3.9" and 0.5 becomes
            // ".5".
            DecimalFormat dfFormat = new DecimalFormat("#.0");

            // Below the threshold a "-" replaces the count, and the star and the average stay
            // hidden.
            if (StatisticsStatus.BELOW_THRESHOLD.equals(local_statistics.status)) {
                holder.totalRatingText.setText("-");
            } else {
                holder.starView.setVisibility(View.VISIBLE);
                holder.averageRatingText.setVisibility(View.VISIBLE);
                holder.averageRatingText.setText(dfFormat.format(local_statistics.ratingsAverage));
                holder.totalRatingText.setText(CoreApplication.instance.getResources().getQuantityString(R.plurals.new_ratings, local_statistics.ratingsCount.intValue(), local_statistics.ratingsCount));
            }
        }

        String price = "";
        long vintageId = item.getId();
        holder.shopView.setVisibility(View.INVISIBLE);
        Currency currency = null;
        // In a supported country any purchasable price type is shown and the shop view appears.
        // Otherwise only a ppc price is shown, and the shop view stays hidden. A missing map
        // entry, availability or price leaves the price empty.
        if (prices != null && prices.containsKey(vintageId)) {
            PriceAvailabilityBackend vintageAvailability = prices.get(vintageId).availability;

            if (prices.get(vintageId).market != null) {
                currency = prices.get(vintageId).market.currency;
            }
            if (vintageAvailability != null && vintageAvailability.price != null) {
                if (CountryStore.isSupported()) {
                    if (PriceAvailabilityTypes.purchasableTypes.contains(vintageAvailability.price.type)) {
                        price = com.soltator.views.TextUtils.avgPriceFormatter(vintageAvailability.price.amount, currency, CoreApplication.defaultLocale);
                        holder.shopView.setVisibility(View.VISIBLE);
                    }
                } else if (PriceAvailabilityType.ppc.equals(vintageAvailability.price.type)) {
                    price = com.soltator.views.TextUtils.avgPriceFormatter(vintageAvailability.price.amount, currency, CoreApplication.defaultLocale);
                }
            }
        }

        // All price fields are cleared first, so a recycled row never shows a previous vintage's
        // price.
        holder.symbolLeft.setText("");
        holder.priceText.setText("");
        holder.symbolRight.setText("");
        holder.priceContainer.setVisibility(View.INVISIBLE);
        // Without a currency the symbol cannot be split off, so the row shows no price even when
        // one was formatted.
        if (currency == null || price.isEmpty()) {
            return;
        }
        holder.priceContainer.setVisibility(View.VISIBLE);
        final String currencyCode = currency.getCurrencyCode();
        final String currencySymbol = currency.getSymbol(CoreApplication.defaultLocale);
        // The currency code and symbol are stripped from the formatted text, and the symbol is
        // placed on the side where it appeared. Text such as "12,50 €" starts with a digit, so the
        // symbol goes right; "$12.50" puts it left.
        final String s2 = price.replace(currencyCode, "");
        holder.priceText.setText(s2.replace(currencySymbol, ""));
        if (Character.isDigit(price.charAt(0))) {
            holder.symbolRight.setText(currency.getSymbol(CoreApplication.defaultLocale));
        } else {
            holder.symbolLeft.setText(currency.getSymbol(CoreApplication.defaultLocale));
        }
    }

    /**
     * The order is fixed: recent, then best price only when the host has a non-empty price map,
     * then top rating.
     */
    public static List<SortOrder> availableSortOrders(final ComparisonHost comparisonHost) {
        final List<SortOrder> arrayList = new ArrayList<>();
        arrayList.add(SortOrder.RECENT);
        if (comparisonHost.getPrices() != null && !comparisonHost.getPrices().isEmpty()) {
            arrayList.add(SortOrder.BEST_PRICE);
        }
        arrayList.add(SortOrder.TOP_RATING);
        return arrayList;
    }

    public static int getTitleResId(final SortOrder sortOrder) {
        switch (sortOrder) {
            default: {
                return android.R.id.empty;
            }
            case TOP_RATING: {
                return R.string.top_rating;
            }
            case BEST_PRICE: {
                return R.string.best_price;
            }
            case RECENT: {
                return R.string.recent;
            }
        }
    }

    public enum SortOrder {
        RECENT,
        BEST_PRICE,
        TOP_RATING
    }

    public static class VintageComparisonAdapter extends RecyclerView.Adapter {
        public final List<Vintage> vintages;

        public VintageComparisonAdapter(final List<Vintage> vintages) {
            this.vintages = vintages;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            int size = 0;
            if (vintages != null) {
                size = vintages.size();
            }
            return size;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            // The item view's context must implement ComparisonHost, or the cast fails. The host
            // returns a primitive long selected id, which is boxed, so bindVintage never receives
            // null from here.
            VintageComparisonHelper.bindVintage(((ComparisonHost) ((VintageViewHolder) viewHolder).itemView.getContext()).getSelectedVintageId(), this.vintages.get(position), (VintageViewHolder) viewHolder, ((ComparisonHost) ((VintageViewHolder) viewHolder).itemView.getContext()).getPrices());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            return new VintageViewHolder(com.google.android.gms.internal.mlkit_common.SmallHelpers.inflate(viewGroup, R.layout.vintage_comparison_item_view, viewGroup, false));
        }
    }

    public static class VintageViewHolder extends RecyclerView.ViewHolder {
        public final View priceContainer;
        public final View ratingContainer;
        public final TextView vintageYear;
        public final View shopView;
        public final TextView symbolLeft;
        public final TextView priceText;
        public final TextView symbolRight;
        public final View starView;
        public final TextView averageRatingText;
        public final TextView totalRatingText;

        /**
         * Child views are looked up once here and reused on every bind.
         */
        public VintageViewHolder(View itemView) {
            super(itemView);

            this.vintageYear = (TextView) itemView.findViewById(R.id.vintage);
            this.priceContainer = itemView.findViewById(R.id.price_container);
            this.shopView = itemView.findViewById(R.id.shop);
            this.symbolLeft = (TextView) itemView.findViewById(R.id.symbol_left);
            this.priceText = (TextView) itemView.findViewById(R.id.price);
            this.symbolRight = (TextView) itemView.findViewById(R.id.symbol_right);
            this.ratingContainer = itemView.findViewById(R.id.rating_container);
            this.starView = itemView.findViewById(R.id.star);
            this.averageRatingText = (TextView) itemView.findViewById(R.id.average_rating);
            this.totalRatingText = (TextView) itemView.findViewById(R.id.total_rating);
        }
    }

    /**
     * Returns the amount under the same country and price-type rules as bindVintage, or null when
     * the map has no entry or no price qualifies.
     */
    public static Float getPriceAmount(final long vintageId, final Map<Long, MerchantCheckoutPricesAndAvailability> map) {
        Float amount = null;
        if (map != null && map.containsKey(vintageId)) {
            final PriceAvailabilityBackend availability = map.get(vintageId).availability;
            if (availability != null && availability.price != null) {
                if (CountryStore.isSupported()) {
                    if (PriceAvailabilityTypes.purchasableTypes.contains(availability.price.type)) {
                        amount = availability.price.amount;
                    }
                } else if (PriceAvailabilityType.ppc.equals(availability.price.type)) {
                    amount = availability.price.amount;
                }
            }
        }
        return amount;
    }

    public static List<Vintage> loadSortedVintages(final Long wineId, final Long selectedVintageId, final SortOrder sortOrder, final Map<Long, MerchantCheckoutPricesAndAvailability> map, final Integer limit) {
        // The wine's vintages, newest year first; RECENT has no sort case, so it keeps this order.
        final QueryBuilder queryBuilder = DatabaseHelper.getVintageDao().queryBuilder();
        queryBuilder.where(VintageDao.Properties.Wine_id.eq(wineId), new WhereCondition[0]);
        queryBuilder.orderDesc(VintageDao.Properties.Year);
        final List<Vintage> vintages = queryBuilder.list();
        int i = 0;
        for (int size = vintages.size(); i < size; ++i) {
            final Vintage vintage = vintages.get(i);
            // Vintages without a positive ratings count are removed, but the selected one is
            // always kept. After each removal the index and size step back, so the element that
            // moved into this index is not skipped. Example: [A with 5 ratings, B with 0, C
            // selected with 0] becomes [A, C].
            if (selectedVintageId == null || vintage.getId() != selectedVintageId.longValue()) {
                if (vintage.getLocal_statistics() == null || vintage.getLocal_statistics().getRatings_count() == null || vintage.getLocal_statistics().getRatings_count() <= 0) {
                    vintages.remove(vintage);
                    --i;
                    --size;
                }
            }
        }
        switch (sortOrder) {
            default: {
                break;
            }
            case TOP_RATING: {
                Collections.sort(vintages, TopRatingComparator.INSTANCE);
                break;
            }
            case BEST_PRICE: {
                // Sorting by price uses the same map that is passed in for display.
                Collections.sort(vintages, new SortComparator(map, 1));
                break;
            }
        }
        // With a limit, at most that many vintages are copied from the front of the sorted list.
        // The check comes after each add, so a limit of 0 or less still returns the first vintage
        // when any exist. Without a limit the filtered list itself is returned.
        if (limit != null) {
            final List<Vintage> list = new ArrayList<>();
            final Iterator<Vintage> iterator = vintages.iterator();
            i = 0;
            while (iterator.hasNext()) {
                list.add(iterator.next());
                if (++i >= limit) {
                    break;
                }
            }
            return list;
        }
        return vintages;
    }

    /**
     * Implemented by the context of the adapter's item views, which supplies the selection and the
     * prices for each bind.
     */
    public interface ComparisonHost {
        long getSelectedVintageId();

        Map<Long, MerchantCheckoutPricesAndAvailability> getPrices();
    }
}
