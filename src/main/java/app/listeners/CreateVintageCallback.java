/*
 * Handles the backend's answer to creating a vintage for SelectVintageActivity. It closes the
 * progress dialog and maps a successful body into the local vintage table through EntityMapper. It
 * then finishes the screen, returning the vintage id, year, local wine id and wine type. A failed
 * call only closes the dialog and leaves the screen open.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import app.database.DaoSession;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The created vintage is stored and handed back with the year, as when no wine is known
public class CreateVintageCallback implements Callback<VintageBackend> {
    public final SelectVintageActivity activity;
    public final ProgressDialog dialog;

    public CreateVintageCallback(SelectVintageActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        dialog.dismiss();
        Intent intent = new Intent();
        if (response.isSuccessful() && response.body() != null) {
            Vintage vintage = EntityMapper.toEntity(response.body(), DaoSession.getVintageDao());
            intent.putExtra("vintage_id", vintage.getId());
            intent.putExtra("vintage_year", vintage.getYear());
        }
        // These two extras are added even when the response is unsuccessful or has no body, so the
        // caller still gets the wine id and type.
        intent.putExtra("local_wine_id", activity.localWineId);
        intent.putExtra("wine_type", activity.wineType);
        // -1 is Activity.RESULT_OK. It is also sent for an unsuccessful response, and that result
        // lacks vintage_id and vintage_year.
        activity.setResult(-1, intent);
        activity.supportFinishAfterTransition();
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
        dialog.dismiss();
    }
}
