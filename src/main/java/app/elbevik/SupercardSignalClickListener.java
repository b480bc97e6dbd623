/*
 * Handles a tap on a supercard's signal button: it logs the tap, opens SignalsActivity for the
 * chosen vintage with a shared-element transition on the wine image, then asks the host activity
 * to reload. The adapter supplies the activity and an optional price map, and the result comes
 * back to that activity under request code 9001.
 */
package app.elbevik;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.listeners.ReloadCallback;
import app.rows.ProfileView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.elbevik.activities.SignalsActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

public final class SupercardSignalClickListener implements View.OnClickListener {
    public final ExploreResultsAdapter searchFragment;
    public final Vintage vintage;
    public final String uuid;
    public final ProfileView searchResult;

    public SupercardSignalClickListener(ExploreResultsAdapter searchFragment, Vintage vintage, String str, ProfileView searchResult) {
        this.searchFragment = searchFragment;
        this.vintage = vintage;
        this.uuid = str;
        this.searchResult = searchResult;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ExploreResultsAdapter searchFragment = this.searchFragment;
        Vintage vintage = this.vintage;
        String str = this.uuid;
        ProfileView searchResult = this.searchResult;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Supercard", "Action", "Signal-request");
        Intent intent = new Intent(searchFragment.activity, (Class<?>) SignalsActivity.class);
        intent.putExtra("VINTAGE_ID", vintage.getId());
        intent.putExtra("wine_id", vintage.getWine_id());
        androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> priceAvailabilityMap = searchFragment.prices;
        // A price id is added only when the price map exists and has an entry for this vintage id;
        // otherwise the extra is left out.
        if (priceAvailabilityMap != null && priceAvailabilityMap.containsKey(vintage.getId())) {
            intent.putExtra("price_id", searchFragment.prices.get(vintage.getId()).id);
        }
        intent.putExtra("UUID", str);
        intent.putExtra("BAND_TYPE", "Supercard");
        Activity activity = searchFragment.activity;
        // Shared-element transition on the wine image
        searchFragment.activity.startActivityForResult(intent, 9001, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, searchResult.wineImage, activity.getString(R.string.shared_element_wineimage)).toBundle());
        FragmentActivity activity2 = searchFragment.activity;
        // The refresh is requested right after the launch, without waiting for a result;
        // activities that do not implement ReloadCallback are not refreshed.
        if (activity2 instanceof ReloadCallback) {
            ((ReloadCallback) activity2).onRefresh();
        }
    }
}
