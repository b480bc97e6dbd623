package app.listeners;

import com.google.mlkit.vision.common.InputImage;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The vintages found for each recognised line of a wine list, in the order the lines were sent:
 * each line's best vintage becomes one match on the results screen.
 */
public class VintageMatchesCallback implements Callback<List<List<VintageBackend>>> {
    public final ScanningWineListImageActivity activity;

    // The lines' boxes and the image are not needed: the results screen shows the matched wines.
    public VintageMatchesCallback(ScanningWineListImageActivity activity, List boxes, List texts, InputImage image) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<List<VintageBackend>>> call, Response<List<List<VintageBackend>>> response) {
        if (activity.isFinishing()) {
            return;
        }
        ArrayList<MenuScanMatch<VintageBackend>> matches = new ArrayList<>();
        if (response.isSuccessful() && response.body() != null) {
            for (List<VintageBackend> found : response.body()) {
                if (found != null && !found.isEmpty()) {
                    MenuScanMatch<VintageBackend> match = new MenuScanMatch<>();
                    match.vintage = found.get(0);
                    matches.add(match);
                }
            }
        }
        activity.showMatchResults(matches);
    }

    @Override
    public void onFailure(Call<List<List<VintageBackend>>> call, Throwable t) {
        if (!activity.isFinishing()) {
            activity.showMatchResults(null);
        }
    }
}
