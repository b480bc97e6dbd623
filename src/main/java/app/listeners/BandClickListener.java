/*
 * Handles taps for two kinds of target. Kind 0 opens an entry taken from an int array on the about
 * screen; any other kind tracks a market band tap and opens the campaign's deeplink.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.about.LayoutConstants;
import analytics.Analytics;
import app.market.band.MarketBandCard;

import com.soltator.activities.AboutActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

public final class BandClickListener implements View.OnClickListener {
	public final Object target;
	public final Object payload;
	public final int index;
	public final int kind;

	public BandClickListener(Object t, Object p, int i, int k) {
		this.kind = k;
		this.target = t;
		this.payload = p;
		this.index = i;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				AboutActivity target = (AboutActivity) this.target;
				int[] payload = (int[]) this.payload;
				int index = this.index;
				// The index picks which array element is passed to LayoutConstants.open; with
				// index 2 and a three-element array, the last element is used.
				LayoutConstants.open(target, payload[index]);
				return;
			}
			default: {
				MarketBandCard target = (MarketBandCard) this.target;
				MerchandizingCampaign payload = (MerchandizingCampaign) this.payload;
				int index = this.index;
				Analytics.getInstance()
						.track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Message", payload.headline, "Band type", "Bazooka",
								"Position of the band", index);
				// The deeplink is parsed into a URI and sent as an ACTION_VIEW intent, so
				// whichever installed activity handles that URI opens it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payload.deeplink));
				target.context.startActivity(intent);
				return;
			}
		}
	}
}
