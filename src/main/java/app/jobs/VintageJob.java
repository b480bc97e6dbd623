/*
 * onRun loads the local vintage, fetches one page of helpful reviews of its wine for that year,
 * saves each review and records a helpful-review row that links the review to the wine. getReviews
 * reads stored rows back as ReviewBackend objects by way of Gson.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.ApiClient;
import app.database.DaoSession;
import app.storage.ReviewStorage;
import retrofit2.Response;

// Stores a page of a vintage's helpful community reviews, which getReviews then reads.
public class VintageJob extends ApiJob {
    public final long vintageId;
    public final int page;
    public final String jobId;

    public VintageJob(Long vintageId, Integer page) {
        // The second argument is "vintage_" plus the id, for example vintage_42 for vintage 42,
        // and it is the same for every page of that vintage.
        super(1, "vintage_" + vintageId);
        this.vintageId = vintageId;
        this.page = page;
        this.jobId = getId();
    }

    public VintageJob(long vintageId) {
        this(vintageId, 1);
    }

    @Override
    public void onRun() throws Throwable {
        Vintage vintage = DaoSession.getVintageDao().load(vintageId);
        if (vintage == null) {
            return;
        }
        // Only an all-digit year is sent: "2015" gives 2015, while a null or non-numeric year such
        // as "N.V." sends null.
        Integer year = vintage.getYear() != null && vintage.getYear().matches("\\d+") ? Integer.valueOf(vintage.getYear()) : null;
        Response<List<ReviewBackend>> response = getApi().getHelpfulCommunityWineReviews(vintage.getWine_id(), year, page).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Reviews " + response.code());
        }
        for (ReviewBackend review : response.body()) {
            // Matching by server id keeps a re-fetched review on its existing local row instead of
            // adding a second one.
            Review stored = DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.eq(review.id)).limit(1).unique();
            if (stored != null) {
                review.local_id = stored.local_id;
            }
            ReviewStorage.saveReview(review, review.userId, vintage.getWine_id(), false);
            // The wine's helpful reviews, which its page shows
            HelpfulReview helpful = new HelpfulReview();
            helpful.id = review.id;
            helpful.reviewId = review.local_id;
            helpful.wineId = vintage.getWine_id();
            DaoSession.getHelpfulReviewDao().insertOrReplace(helpful);
        }
    }

    // The stored reviews with a note, newest first.
    public static List<ReviewBackend> getReviews(Vintage vintage, int limit) {
        List<ReviewBackend> reviews = new ArrayList<>();
        // Filters by the vintage's id, not by its wine, so reviews stored under other vintages of
        // the same wine are not returned.
        for (Review review : DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.VintageId.eq(vintage.getId()), ReviewDao.Properties.Note.isNotNull())
                .orderDesc(ReviewDao.Properties.Created_at).limit(limit).list()) {
            // Each row is converted through a JSON tree, so fields map by their serialized names;
            // any field named differently in ReviewBackend stays unset.
            reviews.add(ApiClient.GSON.fromJson(ApiClient.GSON.toJsonTree(review), ReviewBackend.class));
        }
        return reviews;
    }
}
