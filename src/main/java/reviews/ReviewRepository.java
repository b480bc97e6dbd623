/*
 * Reads followed people's reviews of a wine from the local greenDAO database. One method returns
 * the reviews linked to the wine, and the other returns the distinct users who wrote them; both
 * results are capped by a limit. The class also holds a process-wide review cache.
 */
package reviews;

import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoSession;
import app.cache.ReviewCache;

// Reviews of a wine by the people the user follows, as stored locally
public class ReviewRepository {
    public static final ReviewCache<Long, ReviewBackend> reviewCache = new ReviewCache<>();

    public static List<Review> getFriendsReviews(Long wineId, int limit) {
        List<Review> reviews = new ArrayList<>();
        for (FollowingReview following : DaoSession.getFollowingReviewDao().queryBuilder()
                .where(FollowingReviewDao.Properties.WineId.eq(wineId)).limit(limit).list()) {
            // Links whose review no longer resolves are skipped, so fewer than limit reviews may
            // come back.
            if (following.getReview() != null) {
                reviews.add(following.getReview());
            }
        }
        return reviews;
    }

    public static List<User> getReviewingFriends(long wineId, int limit) {
        QueryBuilder<User> query = DaoSession.getUserDao().queryBuilder();
        // Joins users to reviews by user id, then reviews to following links by local id, keeping
        // only the links for this wine.
        Join reviews = query.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId);
        query.join(reviews, ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                .where(FollowingReviewDao.Properties.WineId.eq(wineId));
        // distinct collapses a user with several linked reviews into one row, and the limit then
        // applies to those rows.
        return query.distinct().limit(limit).list();
    }
}
