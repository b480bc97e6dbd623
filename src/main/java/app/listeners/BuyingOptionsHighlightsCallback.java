/*
 * Passes the wine highlights result to BuyingOptionsActivity.onHighlightsLoaded, together with the
 * wine and vintage ids captured at construction. Both callback paths end in that same call.
 */
package app.listeners;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyingOptionsHighlightsCallback implements Callback<List<WineHighlightBackend>> {

	public final BuyingOptionsActivity activity;
	public final long wineId, vintageId;

	public BuyingOptionsHighlightsCallback(BuyingOptionsActivity activity, long wineId, long vintageId) {
		this.activity = activity;
		this.wineId = wineId;
		this.vintageId = vintageId;
	}

	@Override
	public void onResponse(Call<List<WineHighlightBackend>> call, Response<List<WineHighlightBackend>> response) {
		// The list stays null for any unsuccessful status, and onFailure also passes null, so
		// onHighlightsLoaded has to accept null as the absence of highlights.
		List<WineHighlightBackend> list = null;
		if (response.isSuccessful()) {
			list = response.body();
		}
		BuyingOptionsActivity.onHighlightsLoaded(activity, wineId, vintageId, list);
	}

	@Override
	public void onFailure(Call<List<WineHighlightBackend>> call, Throwable error) {
		BuyingOptionsActivity.onHighlightsLoaded(activity, wineId, vintageId, null);
	}
}
