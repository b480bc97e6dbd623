/*
 * Retrofit callback that receives reviews keyed by vintage id and copies, for each of the
 * activity's matches, that vintage's reviews into activity.reviewsByVintageId.
 */
package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class WineListMatchCallback implements Callback<Map<Long, List<ReviewBackend>>> {
    public final WineListResultActivity activity;

    public WineListMatchCallback(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Map<Long, List<ReviewBackend>>> call,
                           Response<Map<Long, List<ReviewBackend>>> response) {
        if (response.isSuccessful()) {
            final Map<Long, List<ReviewBackend>> matchedWinesReviews = response.body();
            for (MenuScanMatch menuScanMatch : activity.matches) {
                // Null matches, matches without a vintage and ids missing from the body are
                // skipped. A key whose value is null still stores null.
                if (menuScanMatch != null && menuScanMatch.getVintage() != null && matchedWinesReviews != null && matchedWinesReviews.containsKey(menuScanMatch.getVintage().getId())) {
                    final List<ReviewBackend> reviewBackends = matchedWinesReviews.get(menuScanMatch.getVintage().getId());
                    activity.reviewsByVintageId.put(menuScanMatch.getVintage().getId(), reviewBackends);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Map<Long, List<ReviewBackend>>> call, Throwable t) {
    }
}
