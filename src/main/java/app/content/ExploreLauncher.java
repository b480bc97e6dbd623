/*
 * Collects explore filter values in public fields, turns them into a URL query string and starts
 * the explore results screen with it. Callers set the fields and then call launch(), which calls
 * buildQuery(), passes the result through ExploreQueryFormatter and sets it as the intent's data.
 * The query always begins with the device's country code. Each other field adds nothing when null,
 * one parameter for a single value, and one repeated parameter per element for a collection.
 */
package app.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;

import app.network.ApiManager;

// Opens the explore results for the filters that are set; unset ones filter nothing.
public class ExploreLauncher {
    public final Context context;
    public ArrayList wineStyleIds;
    public ArrayList grapeIds;
    public ArrayList countryCodes;
    public Object wineTypes;
    public Object foodPairingIds;
    public Object regionIds;
    public Object bottleSizeIds;
    public Object wineYears;
    public Object wsa;
    public Object wsaYear;
    public Object natural;
    public Object source;
    public Object merchantId;
    public Float averageRating;
    public Float priceRangeMinimum;
    public Float priceRangeMaximum;
    public Float rangeMin;
    public Float rangeMax;
    public Boolean firstOptionSelected;
    public Boolean otherOptionSelected;
    public Boolean launchedFromBand;

    public ExploreLauncher(Context context) {
        this.context = context;
    }

    public String buildQuery() {
        StringBuilder query = new StringBuilder("country_code=").append(ApiManager.getCountryCode());
        add(query, "wine_style_ids[]", wineStyleIds);
        add(query, "grape_ids[]", grapeIds);
        add(query, "country_codes[]", countryCodes);
        add(query, "wine_type_ids[]", wineTypes);
        add(query, "food_ids[]", foodPairingIds);
        add(query, "region_ids[]", regionIds);
        // The key has no [] suffix, yet a collection here still expands into one repeated
        // bottle_type_id parameter per element.
        add(query, "bottle_type_id", bottleSizeIds);
        add(query, "min_rating", averageRating);
        add(query, "price_range_min", priceRangeMinimum);
        add(query, "price_range_max", priceRangeMaximum);
        add(query, "merchant_id", merchantId);
        add(query, "natural", natural);
        // The first vintage option means "any year"; the other one filters by the year range.
        if (Boolean.TRUE.equals(otherOptionSelected)) {
            // Year bounds are cut to whole numbers, so 2015.9f becomes 2015. A null bound is left
            // out, and when the other option is not selected both bounds are ignored.
            add(query, "year_min", rangeMin == null ? null : rangeMin.intValue());
            add(query, "year_max", rangeMax == null ? null : rangeMax.intValue());
        }
        // Explicit years are added whichever vintage option is selected.
        add(query, "years[]", wineYears);
        return query.toString();
    }

    /**
     * Recursion flattens nested collections and skips null elements. Values are encoded with
     * Uri.encode, while keys are appended as they are. For example, grape_ids[] with [3, 7]
     * appends "&grape_ids[]=3&grape_ids[]=7".
     */
    public static void add(StringBuilder query, String key, Object value) {
        if (value instanceof Collection) {
            for (Object item : (Collection) value) {
                add(query, key, item);
            }
        } else if (value != null) {
            query.append('&').append(key).append('=').append(Uri.encode(value.toString()));
        }
    }

    public void launch() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.ExploreResultsActivity");
        intent.setData(Uri.parse(ExploreQueryFormatter.format(buildQuery())));
        // A null launchedFromBand counts as false.
        intent.putExtra("from_band", Boolean.TRUE.equals(launchedFromBand));
        if (source != null) {
            // The source extra is added only when set, as its toString() form.
            intent.putExtra("source", source.toString());
        }
        context.startActivity(intent);
    }
}
