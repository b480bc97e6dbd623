/*
 * Retrofit callback for a promo's price request. On success it caches each vintage's price
 * availability together with the response's market. In every case it tells the
 * PromosLandingActivity that the prices for its promo id have finished loading.
 */
package app.listeners;

import com.soltator.activities.PromosLandingActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.content.PriceAvailabilityTypes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

public class PromoPriceCallback implements Callback<PriceAvailabilityResponse>{
	public final PromosLandingActivity activity;
	public final long promoId;

	public PromoPriceCallback(PromosLandingActivity activity, long promoId) {
		this.activity = activity;
		this.promoId = promoId;
	}

	@Override
	public void onResponse(Call<PriceAvailabilityResponse> call, Response<PriceAvailabilityResponse> response) {
		if (response.isSuccessful()) {
			PriceAvailabilityResponse priceResponse = response.body();
			if(priceResponse != null) {
				Map<Long, PriceAvailabilityBackend> vintages = priceResponse.vintages;
				if (vintages != null) {
					for (Map.Entry<Long, PriceAvailabilityBackend> entry : vintages.entrySet()) {
						// Each map key is a vintage id, and each is saved with the same market
						// from the response.
						PriceAvailabilityTypes.savePriceAvailability(entry.getKey(), entry.getValue(), priceResponse.market);
					}
				}
			}
		}
		// This runs even for unsuccessful or empty responses, so the activity can stop waiting
		// either way.
		activity.onPricesLoaded(promoId);
	}

	@Override
	public void onFailure(Call<PriceAvailabilityResponse> call, Throwable t) {
		// Network failures end the same way, with nothing saved.
		activity.onPricesLoaded(promoId);
	}

}
