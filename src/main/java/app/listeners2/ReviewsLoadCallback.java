/*
 * Retrofit callback for a request that returns reviews grouped by vintage id. On success, each
 * review is saved to the local database, read back, and collected per vintage. The resulting map
 * replaces the adapter's reviewsByVintage, and each list row whose vintage has an entry is
 * redrawn. A failed call is ignored.
 */
package app.listeners2;

import app.database.DaoSession;
import app.profile.TopListItemsAdapter;
import app.storage.ReviewStorage;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewsLoadCallback implements Callback<Map<Long, List<ReviewBackend>>> {

    public final TopListsDetailsFragment fragment;

    public ReviewsLoadCallback(TopListsDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onResponse(Call<Map<Long, List<ReviewBackend>>> call, Response<Map<Long, List<ReviewBackend>>> response) {
        // Nothing is stored or redrawn unless response.isSuccessful() holds and the body b is non-null.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }

        Map<Long, List<ReviewBackend>> reviewsByVintage = response.body();
        // The keys follow the response map, so a vintage with no reviews still gets an empty list
        // and its row is still refreshed.
        Map<Long, List<Review>> reviews = new HashMap<>(reviewsByVintage.size());
        for (Map.Entry<Long, List<ReviewBackend>> entry : reviewsByVintage.entrySet()) {
            List<ReviewBackend> reviewsForVintage = entry.getValue();
            List<Review> savedReviews = new ArrayList<>();
            for (ReviewBackend reviewBackend : reviewsForVintage) {
                // The local_id of any stored review with the same server id is copied onto the
                // incoming one before saving. unique() yields null when no row matches.
                QueryBuilder existingQuery = DaoSession.getReviewDao().queryBuilder();
                existingQuery.where(ReviewDao.Properties.Id.eq(reviewBackend.getId()), new WhereCondition[0]);
                Review existingReview = (Review) existingQuery.unique();
                if (existingReview != null) {
                    reviewBackend.setLocal_id(existingReview.getLocal_id());
                }
                // A review whose save or read-back throws is left out of its vintage's list, and
                // the other reviews still go in.
                try {
                    ReviewStorage.saveReview(reviewBackend, CoreApplication.getUserId(), null, false);
                    QueryBuilder savedQuery = DaoSession.getReviewDao().queryBuilder();
                    savedQuery.where(ReviewDao.Properties.Id.eq(reviewBackend.getId()), new WhereCondition[0]);
                    // Reading back by server id gives the stored Review entity for the adapter. If
                    // nothing matches, null is added to the list.
                    Review review = (Review) savedQuery.unique();
                    savedReviews.add(review);
                } catch (Exception e) {
                    // Do nothing
                }
            }
            reviews.put(entry.getKey(), savedReviews);
        }

        // When the fragment has no adapter, the loaded reviews are dropped and no row is redrawn.
        TopListItemsAdapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.reviewsByVintage = reviews;
            // index follows the position in adapter.items, so only rows whose vintage id is a key
            // are notified. For example, items with vintages 5, 9, 5 and key set {5} notify
            // positions 0 and 2.
            int index = 0;
            for (TopListItem item : adapter.items) {
                if (item.getVintage() != null && reviews.keySet().contains(item.getVintage().getId())) {
                    adapter.notifyItemChanged(index);
                }
                index++;
            }
        }
    }

    @Override public void onFailure(Call<Map<Long, List<ReviewBackend>>> call, Throwable t) {
        // Do nothing
    }

}
