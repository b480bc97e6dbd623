/*
 * Requests the promotion's prices for the user's country and state and keeps the response in
 * prices. onPricesLoaded turns that field into the text of one TextView, with one line per
 * vintage: wine name, year and formatted price. The anonymous callback stores the body before it
 * hands over to PromoPriceCallback, which was built with this activity and the promo id.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.TextUtils;

import app.listeners.AppBaseActivity;
import app.listeners.PromoPriceCallback;
import app.network.ApiManager;
import retrofit2.Call;
import retrofit2.Response;

import soltator.web.app.R;

// A promotion's wines, each with the price it sells for in the user's market; the prices are stored as they load.
public class PromosLandingActivity extends AppBaseActivity {
    public long promoId;
    public PriceAvailabilityResponse prices;
    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        textView = findViewById(R.id.text);
        // A missing extra gives promo id 0, and that id is still sent in the request.
        promoId = getIntent().getLongExtra("promo_id", 0);
        ApiManager.getInstance().getService().getPromoPrices(promoId, ApiManager.getCountryCode(), ApiManager.getState())
                .enqueue(new PromoPriceCallback(this, promoId) {
                    @Override
                    public void onResponse(Call<PriceAvailabilityResponse> call, Response<PriceAvailabilityResponse> response) {
                        // An error response has a null body, which onPricesLoaded shows as the
                        // no-prices text.
                        prices = response.body();
                        // prices is set before the superclass runs, so nothing the superclass
                        // reaches from here sees the previous value.
                        super.onResponse(call, response);
                    }
                });
    }

    /**
     * The promoId parameter is not read; the text comes only from the prices field.
     */
    public void onPricesLoaded(long promoId) {
        StringBuilder text = new StringBuilder();
        if (prices != null && prices.vintages != null) {
            // Lines follow the iteration order of the map's values() and are not sorted.
            for (PriceAvailabilityBackend vintage : prices.vintages.values()) {
                text.append(vintage.vintage.wine.name).append(' ').append(vintage.vintage.year).append("  ")
                        .append(TextUtils.avgPriceFormatterWithZeroes(vintage.price.amount, prices.market.currency, CoreApplication.defaultLocale)).append('\n');
            }
        }
        // trim drops the last newline. An empty builder, from null prices, null vintages or an
        // empty map, shows the no-prices message instead.
        textView.setText(text.length() > 0 ? text.toString().trim() : getString(R.string.promo_no_prices));
    }
}
