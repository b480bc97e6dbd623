package app.listeners;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Objects;
import java.util.Random;

import app.content.ImageUtils;
import app.database.DatabaseAccess;
import app.http.ApiCall;
import app.http.ApiCallback;
import app.http.ApiResponse;

public class BuyingOptionsVintageCallback implements ApiCallback<VintageBackend> {

	public final BuyingOptionsActivity activity;

	public BuyingOptionsVintageCallback(BuyingOptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiCall<VintageBackend> call, ApiResponse<VintageBackend> response) {
		// Only a successful response updates the screen. Images are processed before the backend
		// model is mapped to a Vintage.
		if (response.isSuccessful()) {
			VintageBackend vintageBackend = response.body;
			ImageUtils.processImages(vintageBackend, false);
			Vintage vintage = (Vintage) EntityMapper.toEntity(vintageBackend, DatabaseAccess.vintageDao());
			Random random = BuyingOptionsActivity.random;
			// update the ui
			activity.showVintage(vintage);
		}
	}

	@Override
	public void onFailure(ApiCall<VintageBackend> call, Throwable error) {
		Random random = BuyingOptionsActivity.random;
		Objects.requireNonNull(activity);
	}
}
