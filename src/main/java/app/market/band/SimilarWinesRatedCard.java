/*
 * Variant of SimilarWinesScannedCard that builds its band from the current user's highest-id user
 * vintage created within the last 90 days whose joined review is rated 4 or more. load stores that
 * vintage in lastVintage, requests similar vintages for it, and passes a ScannedCardWrapper around
 * a filled VintageListAdapter to the callback. It calls onError when no such vintage or no results
 * exist. The image getters then read lastVintage, while binding, the image click listener and the
 * wrapper type come from the parent class.
 */
package app.market.band;

import org.greenrobot.greendao.query.QueryBuilder;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.cache.VintageCache;
import app.callbacks.LoadCallback;
import app.config.BandConfig;
import app.content.ImageUtils;
import app.content.MerchantSearchSource;
import app.database.DaoSession;
import app.jobs.SimilarVintagesRequest;
import feed.MarketCardType;
import app.profile.VintageListAdapter;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SimilarWinesRatedCard extends SimilarWinesScannedCard {

    public SimilarWinesRatedCard(BandConfig options, FragmentActivity activity) {
        super(options, activity);
    }

    @Override
    public MarketCardType getFeedbackAction() {
        return MarketCardType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
    }

    @Override
    public synchronized void load(final LoadCallback callback) throws IOException {
        QueryBuilder qb = DaoSession.getUserVintageDao().queryBuilder();

        // 90 days is 7,776,000,000 ms, so only rows with Created_at after now minus that pass.
        long timeOutInMillis = TimeUnit.DAYS.toMillis(90);
        qb.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                UserVintageDao.Properties.Created_at.gt(System.currentTimeMillis() - timeOutInMillis));

        // Filter on the rating of the joined review
        qb.join(
                UserVintageDao.Properties.Review_id,
                Review.class, ReviewDao.Properties.Local_id
        ).where(ReviewDao.Properties.Rating.ge(4));

        // Highest id first with a limit of one selects a single row; unique returns null when
        // nothing matches, which leads to onError below.
        qb.orderDesc(UserVintageDao.Properties.Id);

        qb.limit(1);
        // lastVintage is a field read by the image getters, so they return null until a load finds
        // a vintage.
        lastVintage = (UserVintage) qb.unique();

        // Add action band
        if (lastVintage != null && lastVintage.getVintage_id() != null) {
            // The request is keyed by the remote vintage id, which is why a vintage without one
            // goes to onError.
            SimilarVintagesRequest similarVintages = new SimilarVintagesRequest(lastVintage.getVintage_id(), 50, true);
            try {
                // A failed request is not rethrown; the outcome is judged only by the vintages
                // list read next.
                similarVintages.execute();
            } catch (IOException e) {
                // Ignored
            }
            List<Vintage> similarBargains = similarVintages.vintages;
            if (!similarBargains.isEmpty()) {
                // The adapter receives this class's overridden feedback action, not the parent's.
                VintageListAdapter adapter = new VintageListAdapter(
                        activity,
                        Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                        MerchantSearchSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED, false, getFeedbackAction()
                );
                List<Vintage> items = adapter.vintages;
                // Vintages are appended only when the adapter exposes a list, and refresh follows
                // the change.
                if (items != null) {
                    items.addAll(similarBargains);
                    adapter.refresh();
                }
                // Band id and type are stored on the adapter so it carries this band's identity.
                adapter.inBand = true;
                adapter.bandId = getBandId();
                adapter.bandType = getBandType();

                // Results also go into VintageCache before the callback fires.
                VintageCache.putAll(similarBargains);
                ScannedCardWrapper result = new ScannedCardWrapper(adapter);
                callback.onLoaded(result);
            } else {
                callback.onError();
            }
        } else {
            callback.onError();
        }
    }

    @Override
    public Uri getTitleImageUri() {
        return getImageUri();
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.similar_to_the_last_wine_you_rated);
    }

    @Override
    public Uri getImageUri() {
        if (lastVintage != null) {
            // Image source precedence: first the label scan's wine image, then the label scan's
            // image_id parsed as a URI, then the local vintage's wine image.
            if (lastVintage.getLabelScan() != null && lastVintage.getLabelScan().getWineImage() != null) {
                return ImageUtils.toUri(lastVintage.getLabelScan().getWineImage());
            } else if (lastVintage.getLabelScan() != null && lastVintage.getLabelScan().getImage_id() != null) {
                return Uri.parse(lastVintage.getLabelScan().getImage_id());
            } else {
                return ImageUtils.toUri(lastVintage.getLocal_vintage().getWineImage());
            }
        } else return null;
    }

    @Override
    public BubblesTextureView.Scheme getBubblesScheme() {
        // RUBY bubbles are used only when there is no image; otherwise no scheme is returned.
        return getImageUri() == null ? BubblesTextureView.Scheme.RUBY : null;
    }

    @Override
    public int getBackgroundResource() {
        return R.drawable.user_placeholder_round_32;
    }

    @Override
    public String getBandType() {
        return "Similar wines for last rated wine";
    }
}
