package app.listeners2;

import app.database.DaoSession;
import app.profile.TopListItemsAdapter;
import app.storage.ReviewRepository;

import bz.i_2;
import bz.k_2;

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

import sz.b_2;
import sz.d_2;
import sz.x_2;

/**
 * Stores each vintage's reviews locally, then gives the stored Review rows to the adapter and
 * redraws the rows they belong to.
 */
public class ReviewsLoadCallback implements d_2<Map<Long, List<ReviewBackend>>> {

    public final TopListsDetailsFragment fragment;

    public ReviewsLoadCallback(TopListsDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void a(b_2<Map<Long, List<ReviewBackend>>> call, x_2<Map<Long, List<ReviewBackend>>> response) {
        // Nothing is stored or redrawn unless response.a() holds and the body b is non-null.
        if (!response.a() || response.b == null) {
            return;
        }

        Map<Long, List<ReviewBackend>> reviewsByVintage = response.b;
        Map<Long, List<Review>> reviews = new HashMap<>(reviewsByVintage.size());
        for (Map.Entry<Long, List<ReviewBackend>> entry : reviewsByVintage.entrySet()) {
            List<ReviewBackend> reviewsForVintage = entry.getValue();
            List<Review> savedReviews = new ArrayList<>();
            for (ReviewBackend reviewBackend : reviewsForVintage) {
                i_2 existingQuery = DaoSession.getReviewDao().queryBuilder();
                existingQuery.a.a(ReviewDao.Properties.Id.a(reviewBackend.getId()), new k_2[0]);
                Review existingReview = (Review) existingQuery.p();
                // The existing local id is copied onto the backend object before saving, so the
                // stored row keeps it.
                if (existingReview != null) {
                    reviewBackend.setLocal_id(existingReview.getLocal_id());
                }
                // A review that fails to save is skipped, and the row read back after saving may
                // be null; either way the loop goes on.
                try {
                    ReviewRepository.save(reviewBackend, CoreApplication.getUserId(), null, false);
                    i_2 savedQuery = DaoSession.getReviewDao().queryBuilder();
                    savedQuery.a.a(ReviewDao.Properties.Id.a(reviewBackend.getId()), new k_2[0]);
                    Review review = (Review) savedQuery.p();
                    savedReviews.add(review);
                } catch (Exception e) {
                    // Do nothing
                }
            }
            // Every vintage key in the response gets a list, even an empty one when all saves
            // failed.
            reviews.put(entry.getKey(), savedReviews);
        }

        TopListItemsAdapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.reviewsByVintage = reviews;
            int index = 0;
            for (TopListItem item : adapter.items) {
                // Only rows whose vintage id is in the response are redrawn; index counts every
                // item, vintage or not, so it stays equal to the adapter position.
                if (item.getVintage() != null && reviews.keySet().contains(item.getVintage().getId())) {
                    adapter.notifyItemChanged(index);
                }
                index++;
            }
        }
    }

    /**
     * Failures are ignored; the adapter keeps its previous reviews.
     */
    @Override public void e(b_2<Map<Long, List<ReviewBackend>>> call, Throwable t) {
        // Do nothing
    }

}
