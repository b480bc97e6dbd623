/*
 * A worker thread loads the wine's vintages in RECENT order and fetches each one's checkout
 * prices, one request after another, into the prices map. It then hands the tabs, the list and
 * this host to ComparisonCardPresenter on the UI thread. The presenter reads the prices and the
 * selected vintage back through the ComparisonHost methods.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.content.VintageComparisonHelper;
import app.listeners.AppBaseActivity;
import app.network.ApiManager;
import app.wine.cards.ComparisonCardPresenter;
import retrofit2.Response;
import soltator.web.app.R;

// The vintages of "ARG_WINE_ID" side by side, sorted as the tab "ARG_SELECTED_TAB" says, once their prices are in.
public class VintageComparisonActivity extends AppBaseActivity implements VintageComparisonHelper.ComparisonHost {
    /**
     * Keyed by vintage id; written only by the worker thread, before the presenter is shown.
     */
    public final Map<Long, MerchantCheckoutPricesAndAvailability> prices = new HashMap<>();
    public TabLayout tabs;
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vintage_comparison_card);
        findViewById(R.id.show_all).setVisibility(View.GONE);
        tabs = findViewById(R.id.tabs);
        list = findViewById(R.id.list);
        // Parsed with Long.valueOf, so it must hold a decimal number.
        String wineId = getIntent().getStringExtra("ARG_WINE_ID");
        new Thread(() -> {
            for (Vintage vintage : VintageComparisonHelper.loadSortedVintages(Long.valueOf(wineId), getSelectedVintageId(),
                    VintageComparisonHelper.SortOrder.RECENT, null, null)) {
                try {
                    Response<MerchantCheckoutPricesAndAvailability> response = ApiManager.getInstance().getApiService().getMerchantCheckoutPricesAndAvailability(
                            vintage.getId(), ApiManager.getCountryCode(), CoreApplication.instance.getPreferences().getString("pref_key_state", null)).execute();
                    // A failed status or an IOException leaves that vintage out of the map, and
                    // the loop goes on.
                    if (response.isSuccessful()) prices.put(vintage.getId(), response.body());
                } catch (IOException ignored) {
                }
            }
            // The tab index defaults to 0 when the extra is missing.
            runOnUiThread(() -> ComparisonCardPresenter.show(tabs, list, this, wineId, null, getIntent().getIntExtra("ARG_SELECTED_TAB", 0)));
        }).start();
    }

    @Override
    public long getSelectedVintageId() {
        // 0 when the extra is missing.
        return getIntent().getLongExtra("ARG_CURRENT_VINTAGE_ID", 0L);
    }

    @Override
    public Map<Long, MerchantCheckoutPricesAndAvailability> getPrices() {
        return prices;
    }
}
