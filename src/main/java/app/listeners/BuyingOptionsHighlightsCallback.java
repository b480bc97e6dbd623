package app.listeners;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;

import app.http.ApiCall;
import app.http.ApiCallback;
import app.http.ApiResponse;

/**
 * Passes the loaded wine highlights to the activity, together with the wine and vintage ids the
 * request was made for.
 */
public class BuyingOptionsHighlightsCallback implements ApiCallback<List<WineHighlightBackend>> {

	public final BuyingOptionsActivity activity;
	public final long wineId, vintageId;

	public BuyingOptionsHighlightsCallback(BuyingOptionsActivity activity, long wineId, long vintageId) {
		this.activity = activity;
		this.wineId = wineId;
		this.vintageId = vintageId;
	}

	@Override
	public void onResponse(ApiCall<List<WineHighlightBackend>> call, ApiResponse<List<WineHighlightBackend>> response) {
		// Null reaches the activity on an unsuccessful response or a failure. It also arrives when
		// a successful response has no body, so the receiver must accept null.
		List<WineHighlightBackend> list = null;
		if (response.isSuccessful()) {
			list = response.body;
		}
		BuyingOptionsActivity.onHighlightsLoaded(activity, wineId, vintageId, list);
	}

	@Override
	public void onFailure(ApiCall<List<WineHighlightBackend>> call, Throwable error) {
		BuyingOptionsActivity.onHighlightsLoaded(activity, wineId, vintageId, null);
	}
}
