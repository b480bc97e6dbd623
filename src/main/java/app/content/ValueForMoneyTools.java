package app.content;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

import java.util.List;

public final class ValueForMoneyTools {
    public static final int DEFAULT_VALUE = 0;

    // What the value-for-money note explains: the wine's style, rating and prices, and friends' reviews.
    public static class ValueForMoneyData {
        public WineStyle style;
        public float rating;
        public String price;
        public String usualPrice;
        public List<Review> reviews;
    }

    // A wine is good value when its best price is below the median price of its style.
    public static boolean hasValueForMoney(Vintage vintage, StyleMedianPriceBackend median) {
        PriceAvailability availability = vintage == null ? null : vintage.getPriceAvailability();
        if (availability == null || availability.marketPrice == null || availability.marketPrice.amount == null
                || median == null || median.median_price == null) {
            return false;
        }
        return availability.marketPrice.amount < median.median_price;
    }
}
