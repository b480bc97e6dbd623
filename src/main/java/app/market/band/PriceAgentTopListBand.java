/*
 * Builds the "found by price agent" band. loadWines makes a blocking explore request filtered by
 * the device country and the stored state preference. It keeps the band only when at least two
 * vintages come back, wrapping them in an embedded VintageAdapter passed to the callback, and
 * otherwise it reports an error. The remaining overrides give the shared band base its title,
 * subtitle, icon and background texture. Show analytics fire when a holder is created.
 */
package app.market.band;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.List;

import adapter.VintageAdapter;
import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.network.ApiManager;
import app.content.ImageUtils;
import app.content.MerchantSearchSource;
import app.content.PriceAvailabilityTypes;
import app.content.RegionUtils;
import binder.VintageBandBinder;
import callback.BandCallback;
import retrofit2.Response;
import adapters.TypedSectionAdapter;
import feed.MarketCardType;
import tracking.VintageTracker;
import views.BandViews;

public class PriceAgentTopListBand extends VintageBandBinder<VintageAdapter> {

	public final FragmentActivity activity;

	public PriceAgentTopListBand(TypedSectionAdapter manager, FragmentActivity activity) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public MarketCardType getSectionType() {
		return MarketCardType.PRICE_AGENT_TOP_LIST;
	}

	@Override
	public synchronized void loadWines(BandCallback finishedCallback) throws IOException {
		// Failures at the transport level throw IOException to the caller instead of reaching
		// finishedCallback.onError.
		Response<ExploreResult> r = ApiManager.getInstance().getService().exploreUWPP(null, null,
                null, null, null, null, null, null,
                null, null, null, null, RegionUtils.getCountryCode(), CoreApplication.instance.getPreferences().getString("pref_key_state", null), null,
                null, null, null, null, null, null, null, null,
                null, 0, null, null, null, Boolean.TRUE, null, null,
                false, null, null, null, true, true, PriceAvailabilityType.vc
        ).execute();

		if (r != null && r.isSuccessful()) {
			// Check that we have at least 2 vintages.
			ExploreResult result = r.body();

			if (result != null) {
				// The results go through PriceAvailabilityTypes.apply(result, true) before the
				// vintages are collected from the matches, so the count below is taken after that
				// step.
				List<Vintage> vintages = ImageUtils.collectVintages(PriceAvailabilityTypes.apply(result, true).matches);

				// size() > 1 means at least two vintages, so a single-vintage result falls through
				// to onError.
				if (vintages != null && vintages.size() > 1) {
					adapter = new VintageAdapter(activity, AnalyticsEvent.MARKET_ACTION_BAND, MerchantSearchSource.MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT, false, MarketCardType.PRICE_AGENT_TOP_LIST);

					((VintageAdapter) adapter).setVintages(vintages);
					((VintageAdapter) adapter).embedded = true;
					((VintageAdapter) adapter).host = getHost();
					((VintageAdapter) adapter).bandName = "Found by Winebook price agent";
					VintageTracker.trackVintages(vintages);

					finishedCallback.onLoaded(adapter);
					// Returning here ensures a successful load calls onLoaded only and never
					// onError as well.
					return;
				}
			}
		}
		// This is reached on a null response, a non-success status, a null body, a null vintage
		// list or fewer than two vintages.
		finishedCallback.onError();
	}

	@Override
	public BandViews.BandHolder createViewHolder(ViewGroup parent) {
		BandViews.BandHolder viewHolder = super.createViewHolder(parent);
		// The show event is logged once per created holder, in the same way as the merchant cart
		// band.
		Analytics.getInstance().track(AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Found by Winebook price agent");
		return viewHolder;
	}

	@Override
	public String getSubtitle() {
		return activity.getString(R.string.price_agent_top_list_subtitle);
	}

	@Override
	public int getIconRes() {
		return R.drawable.ic_discount_sticker_24dp;
	}

	@Override
	public String getTitle() {
		return activity.getString(R.string.found_by_soltator_price_agent);
	}

	@Override
	public BubblesTextureView.Scheme getTextureScheme() {
		return BubblesTextureView.Scheme.GRAPEVINE;
	}

	@Override
	public String getAnalyticsName() {
		return "Found by Winebook price agent";
	}
}
