/*
 * Handles the network reply for a review shown in a wine row. A successful body is saved to local
 * review storage for the current user. Then, if the row's container still has a tag, the stats
 * view is shown and bound with the like and comment counts.
 */
package app.profile;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.storage.ReviewStorage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import to.SocialCounts;

public class ReviewLoadCallback implements Callback<ReviewBackend> {

    public final WineViewHolder holder;

    public ReviewLoadCallback(WineListState wineListState, WineViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
        String tag = WineListState.TAG;
        String tagAgain = WineListState.TAG;
        // Only successful replies are used, and reviewBackend is dereferenced below without a null
        // check, so a successful reply must carry a body.
        if (response.isSuccessful()) {
            ReviewBackend reviewBackend = response.body();

            ReviewStorage.saveReview(reviewBackend, CoreApplication.getUserId(), null, false);

            // The review is saved before the tag is checked, so storage is updated even when the
            // container tag is null and the row is left untouched.
            if (holder.container.getTag() != null) {
                holder.statsView.setVisibility(View.VISIBLE);
                // The stats view becomes visible before these checks, so it is shown even when
                // activity or statistics are missing and no counts are bound.
                if (reviewBackend.activity != null &&
                        reviewBackend.activity.statistics != null) {
                    SocialCounts.bind(
                            reviewBackend.activity.statistics.getLikes_count(),
                            reviewBackend.activity.statistics.getComments_count(),
                            holder.statsView
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ReviewBackend> call, Throwable error) {
        String tag = WineListState.TAG;
        String tagAgain = WineListState.TAG;
    }
}
