/*
 * On a successful vintage response, processes the response's images, maps the backend object to a
 * Vintage entity with the vintage DAO, and shows it in BuyingOptionsActivity. Unsuccessful
 * statuses and network failures leave the screen unchanged; onFailure only checks that the
 * activity reference is non-null.
 */
package app.listeners;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Objects;
import java.util.Random;

import app.content.ImageUtils;
import app.database.DatabaseAccess;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyingOptionsVintageCallback implements Callback<VintageBackend> {

	public final BuyingOptionsActivity activity;

	public BuyingOptionsVintageCallback(BuyingOptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
		if (response.isSuccessful()) {
			VintageBackend vintageBackend = response.body();
			ImageUtils.processImages(vintageBackend, false);
			Vintage vintage = (Vintage) EntityMapper.toEntity(vintageBackend, DatabaseAccess.vintageDao());
			Random random = BuyingOptionsActivity.random;
			// update the ui
			activity.showVintage(vintage);
		}
	}

	@Override
	public void onFailure(Call<VintageBackend> call, Throwable error) {
		Random random = BuyingOptionsActivity.random;
		Objects.requireNonNull(activity);
	}
}
