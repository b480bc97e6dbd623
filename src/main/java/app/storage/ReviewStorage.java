package app.storage;

import app.database.DaoSession;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Date;

// Keeps a backend review, as written by the given user, in the local database
public class ReviewStorage {

    public static ReviewBackend saveReview(ReviewBackend review, Long userId, Object wineId, boolean notify) {
        if (userId != null) {
            review.userId = userId;
        }
        // Looked up and stored in one transaction: the page's loading threads may store the same review at once
        DaoSession.beginTransaction();
        try {
            // A review already stored keeps its local id, which the user's wines point at.
            Review stored = review.local_id != null || review.id == null ? null : DaoSession.getReviewDao().queryBuilder()
                    .where(ReviewDao.Properties.Id.eq(review.id)).limit(1).unique();
            if (stored != null) {
                review.local_id = stored.local_id;
            }
            DaoSession.getReviewDao().insertOrReplace(review);
            DaoSession.setTransactionSuccessful();
        } finally {
            DaoSession.endTransaction();
        }
        return review;
    }

    // The user's own rating and note of their wine, as its local review; no rating, no review.
    public static void saveUserReview(UserVintage userVintage, Float rating, String note) {
        if (rating == null) return;
        Review review = userVintage.getLocal_review();
        if (review == null) {
            review = new Review();
            review.created_at = new Date();
        }
        review.rating = rating;
        review.note = note;
        review.userId = userVintage.user_id;
        review.vintageId = userVintage.vintage_id;
        DaoSession.getReviewDao().insertOrReplace(review);
        userVintage.setLocal_review(review);
    }
}
