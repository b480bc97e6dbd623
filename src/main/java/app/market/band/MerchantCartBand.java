/*
 * Provides the "add more from merchant" band on top of the shared vintage band base. That base
 * supplies the holder layout, the adapter and bandBinder, and this class fills in the title,
 * footer, images, listeners and section type. The merchant field must be set before the band is
 * shown, because the title and fallback image read it directly. The band image comes from the
 * first vintage in the adapter.
 */
package app.market.band;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;

import java.io.IOException;

import app.ui.actions2.WineClubActionListener;
import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.content.ImageUtils;
import binder.VintageBandBinder;
import callback.BandCallback;
import adapters.TypedSectionAdapter;
import feed.MarketCardType;
import views.BandViews;

public class MerchantCartBand extends VintageBandBinder {

	/**
	 * This is the adapter position used for the band image. getImageUri therefore needs an adapter
	 * holding at least one vintage, or get(0) throws.
	 */
	public static final int DEFAULT_INDEX = 0;
	public final FragmentActivity activity;
	/**
	 * Both getTitle and getFallbackImageUri dereference this field without a null check.
	 */
	public Merchant merchant;
	public long merchantId;

	public MerchantCartBand(TypedSectionAdapter manager, FragmentActivity activity) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public MarketCardType getSectionType() {
		return MarketCardType.ADD_MORE_FROM_MERCHANT;
	}

	@Override
	public void loadWines(BandCallback gatherVintageCallback) throws IOException {
		gatherVintageCallback.onError();
	}

	@Override
	public BandViews.BandHolder createViewHolder(ViewGroup parent) {
		BandViews.BandHolder viewHolder = super.createViewHolder(parent);
		// The show event is logged each time a holder is created, not on each bind, so recycled
		// holders do not log again.
		Analytics.getInstance().track(AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Complete your cart from merchant");
		return viewHolder;
	}

	@Override
	public Uri getImageUri() {
		return ImageUtils.getVintageImage((Vintage) adapter.getItems().get(DEFAULT_INDEX));
	}

	@Override
	public String getTitle() {
		return activity.getString(R.string.add_more_from_merchant_binder_title, merchant.getName());
	}

	@Override
	public Uri getFallbackImageUri() {
		// The medium-square variation is returned only when both the wine image and that variation
		// exist. Otherwise the method returns null, so the caller must cope with no fallback.
		if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_medium_square() != null) {
			return merchant.getWineImage().getVariation_medium_square();
		}
		return null;
	}

	@Override
	public View.OnClickListener getImageClickListener(ImageView imageView) {
		return new WineClubActionListener(this, 6);
	}

	@Override
	public String getFooterText() {
		return activity.getString(R.string.add_more_from_merchant_binder_footer);
	}

	@Override
	public int getPlaceholderRes() {
		return R.drawable.thumbnail_placeholder_square;
	}

	@Override
	public View.OnClickListener getOverflowClickListener(ImageView imageView) {
		return new com.stripe.android.view.ListRowClickListener(this, imageView, 29);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BandViews.BandHolder bandHolder = (BandViews.BandHolder) holder;
		// Binding is handed entirely to the base class's bandBinder, which reads the getters
		// above.
		bandBinder.bind(bandHolder);
	}

	@Override
	public String getAnalyticsName() {
		return "Complete your cart from merchant";
	}

	public interface MerchantBandCallback {
	}
}
