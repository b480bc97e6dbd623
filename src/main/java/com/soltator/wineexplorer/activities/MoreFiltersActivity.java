/*
 * Edits a WineExplorerSearch that is kept across visits as JSON in the app preferences. onCreate
 * restores the saved search or starts a new one, writes its prices, natural flag and vintage year
 * range into the views, and wires the find button. collectFilters copies the views back into the
 * search, and saveFilters stores it under PREF_FILTERS. collectFilters must run before
 * saveFilters, or the stored JSON holds the values loaded in onCreate instead of those on screen.
 */
package com.soltator.wineexplorer.activities;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.util.Collections;

import app.pricing.PriceRangeHelper;
import app.ui.actions2.WineClubActionListener;
import filters.RangeFilterBinder;
import soltator.web.app.R;

// The full list of explore filters, kept from one visit to the next; "Find wines" opens the wines that match them.
public class MoreFiltersActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 300;
    static final String PREF_FILTERS = "more_filters";
    public WineExplorerSearch filter;
    public String source;
    EditText priceMinimum;
    EditText priceMaximum;
    CheckBox natural;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_filters);
        source = getIntent().getStringExtra("source");
        String saved = CoreApplication.instance.getPreferences().getString(PREF_FILTERS, null);
        // With nothing saved yet, the search starts empty.
        filter = saved == null ? new WineExplorerSearch() : new Gson().fromJson(saved, WineExplorerSearch.class);
        priceMinimum = findViewById(R.id.price_minimum);
        priceMaximum = findViewById(R.id.price_maximum);
        natural = findViewById(R.id.natural);
        if (filter.price_range_minimum != null) {
            priceMinimum.setText(String.valueOf(filter.price_range_minimum));
        }
        // Float.MAX_VALUE is what collectFilters stores for an empty maximum when there is no
        // default, so it means no upper bound and the field is left blank instead of showing that
        // number.
        if (filter.price_range_maximum != null && filter.price_range_maximum < Float.MAX_VALUE) {
            priceMaximum.setText(String.valueOf(filter.price_range_maximum));
        }
        natural.setChecked(filter.natural);
        // The vintage range spans the lowest and highest saved year: years [2015, 2010, 2018] give
        // 2010 and 2018. With no years, both bounds are null.
        boolean years = filter.wine_years != null && !filter.wine_years.isEmpty();
        RangeFilterBinder.bind(findViewById(R.id.vintages), this, years ? (float) Collections.min(filter.wine_years) : null,
                years ? (float) Collections.max(filter.wine_years) : null);
        findViewById(R.id.find_wines).setOnClickListener(new WineClubActionListener(this, 13));
    }

    // Reads the views into the filter; an empty price takes the user's default price range, else no bound.
    public void collectFilters() {
        PriceRange range = PriceRangeHelper.getPriceRange();
        boolean defaults = range != null && range.defaults != null;
        // With an empty minimum, the result is the default minimum, for example 10 when the price
        // range sets one, or 0 when it does not. Text that does not parse, such as "abc", falls
        // back the same way.
        filter.price_range_minimum = price(priceMinimum, defaults && range.defaults.minimum != null ? range.defaults.minimum : 0f);
        filter.price_range_maximum = price(priceMaximum, defaults && range.defaults.maximum != null ? range.defaults.maximum : Float.MAX_VALUE);
        filter.natural = natural.isChecked();
    }

    /**
     * Float.valueOf throws NumberFormatException on empty or non-numeric text, and that exception
     * selects the fallback. Forms such as "1e3" parse, here as 1000.0.
     */
    static Float price(EditText field, float fallback) {
        try {
            return Float.valueOf(field.getText().toString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * apply writes in the background, so the call returns before the preference is on disk.
     */
    public void saveFilters() {
        CoreApplication.instance.getPreferences().edit().putString(PREF_FILTERS, new Gson().toJson(filter)).apply();
    }
}
