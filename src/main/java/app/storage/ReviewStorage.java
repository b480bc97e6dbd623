package app.storage;

import app.database.DaoSession;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

// Keeps a backend review, as written by the given user, in the local database
public class ReviewStorage {

    public static ReviewBackend saveReview(ReviewBackend review, Long userId, Object wineId, boolean notify) {
        if (userId != null) {
            review.userId = userId;
        }
        DaoSession.getReviewDao().insertOrReplace(review);
        return review;
    }
}
