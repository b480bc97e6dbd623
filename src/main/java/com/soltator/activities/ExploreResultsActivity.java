/*
 * Lists the wines an explore request returns. onCreate wires a RecyclerView to
 * ExploreResultsAdapter, then starts one thread for DispatchRunnable and another for loadResults.
 * loadResults makes a blocking call for up to PER_PAGE matches, prefetches each vintage's images,
 * loads each vintage from the local database and collects prices by vintage id, then posts
 * PriceLoadTask to the main thread with the market, vintages, prices and merchant id.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.collections.PriceAvailabilityMap;
import app.content.ImageUtils;
import app.database.DaoSession;
import app.elbevik.ExploreResultsAdapter;
import app.listeners.AppBaseActivity;
import app.listeners.PriceLoadTask;
import app.network.ApiManager;
import app.urls.ExpUrls;
import retrofit2.Response;

import soltator.web.app.R;

// The wines an explore query (or a merchant) finds, with their prices.
public class ExploreResultsActivity extends AppBaseActivity {
    /**
     * Used both as the page size sent to the server and as the starting capacity of the price map.
     */
    static final int PER_PAGE = 25;
    public ExploreResultsAdapter resultsAdapter;
    public Object resultsConfig;
    public TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_results);
        countView = findViewById(R.id.text);
        resultsAdapter = new ExploreResultsAdapter(this);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(resultsAdapter);
        new Thread(new app.listeners.DispatchRunnable(this, 2)).start();
        new Thread(this::loadResults).start();
    }

    // The wines of the explore query in the intent's data, or of a merchant's storefront, saved and
    // handed with their prices to the list on the main thread
    public void loadResults() {
        long merchantId = getIntent().getLongExtra("merchant_id", 0);
        // Intent data wins; otherwise the query is built from merchant_id when it is positive,
        // e.g. 42 gives "merchant_id=42", and from an empty string otherwise.
        String url = getIntent().getData() != null ? getIntent().getDataString() : ExpUrls.buildUrl(merchantId > 0 ? "merchant_id=" + merchantId : "");
        try {
            // The price-range call is made only when price_min is present; price_max then falls
            // back to 0 if missing.
            Response<ExploreResult> response = getIntent().hasExtra("price_min")
                    ? ApiManager.getInstance().getApi().explore(url, getIntent().getFloatExtra("price_min", 0), getIntent().getFloatExtra("price_max", 0), PER_PAGE).execute()
                    : ApiManager.getInstance().getApi().explore(url, PER_PAGE).execute();
            // isSuccessful is checked first, so body() is read only on success; a failed reply or
            // no matches returns without touching the list.
            if (!response.isSuccessful() || response.body().matches == null) return;
            List<Vintage> vintages = new ArrayList<>();
            PriceAvailabilityMap<PriceAvailabilityResponse.Price> prices = new PriceAvailabilityMap<>(PER_PAGE);
            for (MatchBackend match : response.body().matches) {
                ImageUtils.prefetchVintage(match.vintage, false);
                // load() may give null when no row has the id, and such a null goes into the list
                // as it is.
                vintages.add(DaoSession.getVintageDao().load(match.vintage.getId()));
                // A match with no price gets no entry, so its vintage has nothing in the map.
                if (match.price != null) prices.put(match.vintage.getId(), match.price);
            }
            // Views are touched only here, on the main thread, since this method runs on a worker
            // thread.
            runOnUiThread(new PriceLoadTask(this, response.body().market, vintages, prices, merchantId));
        } catch (IOException e) {
            // A network failure is only logged; the list stays as it was.
            Log.e("ExploreResultsActivity", "IOException", e);
        }
    }

    public void updateViews() {
        // With no adapter the count shows 0.
        countView.setText(getString(R.string.results_count, resultsAdapter == null ? 0 : resultsAdapter.getItemCount()));
    }

    public void onResultsLoaded(int page, int pages) {
        updateViews();
    }
}
