/*
 * Shows a vintage's title and bottle image, taking the vintage from the local database by the
 * "VINTAGE_ID" extra. When no vintage is stored, it requests the vintage's details for the stored
 * state, and BuyingOptionsVintageCallback gets the reply. Once a vintage is shown and it names a
 * wine, that wine's highlights are requested for the stored country and state, and
 * onHighlightsLoaded appends the first message under the title. getCheckoutPrice picks the lowest
 * amount from a list of prices.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.TopListInclude;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.database.DaoSession;
import app.listeners.AppBaseActivity;
import app.listeners.BuyingOptionsClickListener;
import app.listeners.BuyingOptionsHighlightsCallback;
import app.listeners.BuyingOptionsVintageCallback;
import app.network.ApiManager;

import soltator.web.app.R;

// Where a vintage can be bought: the vintage, and its shops' prices, cheapest first.
public class BuyingOptionsActivity extends AppBaseActivity {
    public static final Random random = new Random();
    public ImageView vintageImageView;
    public RecyclerView recyclerView;
    public TextView titleView;

    public static class ListItem {
        public Object data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_options);
        // Falls back to preferences when sharedPreferences is unset, because both server requests
        // read the country and state keys from it.
        if (sharedPreferences == null) sharedPreferences = preferences;
        vintageImageView = findViewById(R.id.vintage_image);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        Vintage vintage = DaoSession.getVintageDao().load(vintageId);
        if (vintage != null) showVintage(vintage);
        else ApiManager.getInstance().getService().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null,
                sharedPreferences.getString("pref_key_state", null)).enqueue(new BuyingOptionsVintageCallback(this));
    }

    public void showVintage(Vintage vintage) {
        // Example: a local wine named "Rioja" with year 2015 gives "Rioja 2015"; with no local
        // wine, only the year is shown.
        titleView.setText(vintage.getLocal_wine() == null ? vintage.getYear() : vintage.getLocal_wine().getName() + " " + vintage.getYear());
        // Without a bottle URI, Picasso is not called and the image view keeps its previous
        // content.
        if (app.content.ImageUtils.getBottleUri(vintage) != null)
            Picasso.get().load(app.content.ImageUtils.getBottleUri(vintage)).into(vintageImageView);
        vintageImageView.setOnClickListener(new BuyingOptionsClickListener(this, vintage, true));
        // Highlights are requested only when the vintage names a wine; their reply carries both
        // the wine id and the vintage id.
        if (vintage.getWine_id() != null)
            ApiManager.getInstance().getService().getWineHighlights(vintage.getWine_id(), 0, 3, sharedPreferences.getString("pref_key_country", null),
                    sharedPreferences.getString("pref_key_state", null)).enqueue(new BuyingOptionsHighlightsCallback(this, vintage.getWine_id(), vintage.getId()));
    }

    // The cheapest of a shop's prices.
    public CheckoutPrice getCheckoutPrice(ArrayList prices) {
        CheckoutPrice cheapest = null;
        for (Object price : prices)
            if (cheapest == null || ((CheckoutPrice) price).amount < cheapest.amount) cheapest = (CheckoutPrice) price;
        return cheapest;
    }

    /**
     * Static, so it takes the activity explicitly; a null or empty list leaves the title
     * unchanged, and only the first highlight's message is used.
     */
    public static void onHighlightsLoaded(BuyingOptionsActivity activity, long wineId, long vintageId, List<WineHighlightBackend> highlights) {
        if (highlights != null && !highlights.isEmpty())
            activity.titleView.append("\n" + highlights.get(0).message);
    }
}
