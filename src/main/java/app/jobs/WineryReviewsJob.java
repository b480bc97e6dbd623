/*
 * Replaces the locally stored winery reviews for one vintage with the first page of the winery's
 * reviews from the backend. Inside one database transaction it deletes the vintage's existing
 * review links. It then saves each returned review, re-links it to the vintage and prefetches the
 * reviewer's image. A reviews event is posted after the fetch, and any exception is logged instead
 * of being thrown.
 */
package app.jobs;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

import app.content.ImageUtils;
import app.database.DaoSession;
import app.network.ApiManager;
import app.reviews.WineryReviewsEvent;
import app.storage.ReviewStorage;

/**
 * Job to load reviews for a winery or wine.
 */
public class WineryReviewsJob extends ApiJob {

    /**
     * The constant TAG.
     */
    public static final String TAG = WineryReviewsJob.class.getSimpleName();

    /**
     * This is the key for the stored review links, while wineryId selects what is fetched.
     */
    public final long vintageId;

    public final long wineryId;
    public Long userId;

    /**
     * Instantiates a new Winery reviews job.
     *
     * @param vintageId the vintage id
     * @param wineryId the winery id
     * @param userId the user id
     */
    public WineryReviewsJob(long vintageId, long wineryId, Long userId) {
        // Priority 2, network required, grouped by class name.
        super(2, WineryReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.wineryId = wineryId;
        this.userId = userId;
    }

    @Override
    public void onRun() throws Throwable {
        // Because everything is caught here, failures never reach ApiJob's retry policy, so no
        // retry and no ErrorEvent happen.
        try {
            int pageOffset = 0;
            // One page of up to 50 reviews is requested, starting at offset 0. Reviews beyond the
            // first 50 are not loaded.
            int pageSize = 50;
            retrofit2.Response response = ApiManager.getInstance().getService().getWineryReviews(wineryId, pageOffset, pageSize, userId, null).execute();
            // An unsuccessful response skips the storage step but still posts the reviews event.
            if (response.isSuccessful()) {
                final List<ReviewBackend> data = (List<ReviewBackend>) response.body();
                DaoSession.beginTransaction();
                try {
                    // Make sure old reviews are gone
                    QueryBuilder deleteQuery = DaoSession.getWineryReviewDao().queryBuilder();
                    deleteQuery.where(WineryReviewDao.Properties.VintageId.eq(vintageId), new WhereCondition[0]);
                    // Matching rows are deleted in SQL without detaching any entities that are
                    // already loaded.
                    deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();

                    // Load the vintage once before the loop
                    Vintage vintage = DaoSession.getVintageDao().load(vintageId);

                    // The vintage loaded above gives the wine id that each saved review is filed
                    // under.
                    for (ReviewBackend reviewBackend : data) {

                        // Store the review locally
                        ReviewStorage.saveReview(reviewBackend, reviewBackend.user.getId(), vintage.getWine_id(), false);

                        // We care that every review only is new once:
                        QueryBuilder reviewQuery = DaoSession.getWineryReviewDao().queryBuilder();
                        reviewQuery.where(WineryReviewDao.Properties.ReviewId.eq(reviewBackend.getId()),
                                new WhereCondition[]{WineryReviewDao.Properties.VintageId.eq(vintageId)});
                        // After the delete, this mainly catches a review id that appears twice in
                        // the same response, so each one is linked only once.
                        WineryReview wineryReview = (WineryReview) reviewQuery.unique();
                        if (wineryReview == null) {
                            wineryReview = new WineryReview(null, reviewBackend.getId(), vintageId);
                            DaoSession.getWineryReviewDao().insert(wineryReview);
                        }

                        if (reviewBackend.getUserId() != null) {
                            // Now load user:
                            User user = DaoSession.getUserDao().load(reviewBackend.getUserId());
                            // Only users already stored locally with an image get a prefetch, and
                            // each prefetch runs outside the transaction.
                            if (user != null && user.getWineImage() != null) {
                                Uri uri = ImageUtils.getImageUri(user.getWineImage());
                                if (uri != null) {
                                    ScanImageCacheJob.prefetchImage(uri);
                                }
                            }
                        }
                    }
                    // The transaction is committed only if every review was handled. An exception
                    // rolls it back in endTransaction, and the event below is skipped.
                    DaoSession.setTransactionSuccessful();
                } finally {
                    DaoSession.endTransaction();
                }
            }

            // Notify listeners that the reviews were loaded
            postEvent(new WineryReviewsEvent(vintageId));
        } catch (Exception e) {
            // The log is the only trace of a failure, and listeners receive no event in that case.
            androidx.appcompat.widget.ApiRequests.logError("Exception: ", e, TAG);
        }
    }
}
