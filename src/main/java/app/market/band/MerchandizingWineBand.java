/*
 * Binds merchandizing campaign cards in a sectioned list. Each item is a MerchandizingCampaign
 * whose background and foreground images are loaded into the card, and whose already-loaded
 * vintages fill a nested vintage list. createViewHolder inflates the explore_band layout and
 * caches its three views, and bindViewHolder fills them per position. Analytics for the vintage
 * adapter and the band impression share one "Id" payload, so both report the same campaign.
 */
package app.market.band;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.Serializable;

import adapter.VintageAdapter;
import analytics.Analytics.AnalyticsEvent;
import app.content.MerchantSearchSource;
import binder.BandBinder;
import images.ImageLoader;
import images.ImageRequest;
import adapters.TypedSectionAdapter;
import feed.MarketCardType;
import tracking.VintageTracker;

public class MerchandizingWineBand extends BandBinder {

	public final FragmentActivity activity;

	public MerchandizingWineBand(TypedSectionAdapter manager, FragmentActivity activity) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public MarketCardType getSectionType() {
		return MarketCardType.VINTAGE_LIST;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
		return new CampaignViewHolder(inflate(R.layout.explore_band, parent));
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CampaignViewHolder viewHolder = (CampaignViewHolder) holder;
		final MerchandizingCampaign campaign = (MerchandizingCampaign) getItem(position);

		// Load the images
		ImageRequest request = ImageLoader.get().load(campaign.cardBackgroundImage);
		// noFade shows the image without a fade-in, and fit() scales it to the size of the target
		// view.
		request.noFade = true;
		request.fit();
		request.into(viewHolder.backgroundImage, null);

		request = ImageLoader.get().load(campaign.cardForegroundImage);
		request.noFade = true;
		request.fit();
		request.into(viewHolder.foregroundImage, null);

		// And configure the vintage list
		if (campaign.loadedVintages != null) {

			// For campaign 42 the payload is {"Id", 42} and the adapter id becomes
			// "merch-wine-band-42". The same payload goes to both the adapter and trackImpression.
			Serializable[] content = {"Id", campaign.config.campaignId};
			String id = "merch-wine-band-" + campaign.config.campaignId;

			VintageAdapter adapter = new VintageAdapter(activity, AnalyticsEvent.MARKET_ACTION_BAND, MerchantSearchSource.MERCH_WINE_BAND, false, null, content, id, MarketCardType.VINTAGE_LIST);
			adapter.bandName = "Merchandizing wine band";
			adapter.setVintages(campaign.loadedVintages);
			adapter.host = getHost();
			adapter.embedded = true;
			VintageTracker.trackAdapter(adapter, campaign.loadedVintages);

			viewHolder.vintageList.setAdapter(adapter);
			trackImpression(position, content);
		}
	}

	@Override
	public String getAnalyticsName() {
		return "Merchandizing wine band";
	}

	/**
	 * The holder looks up the background, foreground and list views once at creation, so binding
	 * never searches the layout again.
	 */
	public static class CampaignViewHolder extends RecyclerView.ViewHolder {

		public final ImageView backgroundImage;
		public final ImageView foregroundImage;
		public final RecyclerView vintageList;

		public CampaignViewHolder(View itemView) {
			super(itemView);
			backgroundImage = itemView.findViewById(R.id.background);
			foregroundImage = itemView.findViewById(R.id.foreground);
			vintageList = itemView.findViewById(R.id.wines);
		}
	}

}
