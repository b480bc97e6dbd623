/*
 * Band card built around the user's most recent scanned but unreviewed wine. load queries the
 * local database for the current user's highest-id user vintage that was created within 15 days,
 * has a label scan and has no review. It then requests similar vintages for that row and passes
 * the filled VintageListAdapter, wrapped in a ScannedCardWrapper, to the callback, or calls
 * onError. The found row stays in lastVintage, which the image URI and image click getters read
 * afterwards, and bindViewHolder attaches the wrapped adapter to the band's inner RecyclerView.
 */
package app.market.band;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.cache.VintageCache;
import app.callbacks.LoadCallback;
import app.config.BandConfig;
import app.content.ImageUtils;
import app.content.MerchantSearchSource;
import app.database.DaoSession;
import app.jobs.SimilarVintagesRequest;
import app.market.BandAdapter;
import feed.MarketCardType;
import app.profile.VintageListAdapter;
import app.screens.ImageBandCard;
import app.ui.click.DispatchingClickListener;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SimilarWinesScannedCard extends ImageBandCard {
    /**
     * Set by load and read by the image getters here and in SimilarWinesRatedCard; null before a
     * load or when no row was found.
     */
    public UserVintage lastVintage;
    public final FragmentActivity activity;

    public SimilarWinesScannedCard(BandConfig options, FragmentActivity activity) {
        super(options);
        this.activity = activity;
    }

    @Override
    public MarketCardType getFeedbackAction() {
        return MarketCardType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED;
    }

    @Override
    public synchronized void load(final LoadCallback callback) throws IOException {
        QueryBuilder qb = DaoSession.getUserVintageDao().queryBuilder();

        // Only user vintages that have a label scan
        Join labelScanJoin = qb
                .join(UserVintageDao.Properties.Local_label_id, LabelScan.class);

        // The join to LabelScan on Local_label_id, together with a non-null LabelScan id, keeps
        // only user vintages that have a scan.
        labelScanJoin.where(LabelScanDao.Properties.Id.isNotNull());

        // All three conditions must hold: the current user, created within 15 days (1,296,000,000
        // ms before now), and no review id.
        qb.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                UserVintageDao.Properties.Created_at.gt(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15)),
                UserVintageDao.Properties.Review_id.isNull());

        // Highest id first with a limit of one yields the newest matching row, or null from unique
        // when none match.
        qb.orderDesc(UserVintageDao.Properties.Id);

        qb.limit(1);
        lastVintage = (UserVintage) qb.unique();

        // Add action band
        if (lastVintage != null && lastVintage.getVintage_id() != null && lastVintage.getLocal_review() == null) {
            // Reaching this point needs a remote vintage id for the request and no local review, a
            // check made on top of the Review_id filter in the query.
            SimilarVintagesRequest similarVintages = new SimilarVintagesRequest(lastVintage.getVintage_id(), 50, true);
            try {
                // A failed request is not rethrown; only the emptiness of the vintages list
                // decides between onLoaded and onError.
                similarVintages.execute();
            } catch (IOException e) {
                // Ignored
            }
            List<Vintage> similarBargains = similarVintages.vintages;
            // An empty result sends onError, so the band gets no item.
            if (!similarBargains.isEmpty()) {
                VintageListAdapter adapter = new VintageListAdapter(
                        activity,
                        Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                        MerchantSearchSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED, false, getFeedbackAction()
                );
                // Vintages are appended only when the adapter exposes a list, and refresh follows
                // the change.
                List<Vintage> items = adapter.vintages;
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
        return activity.getString(R.string.similar_to_the_last_wine_you_scanned);
    }

    @Override
    public Uri getImageUri() {
        if (lastVintage != null) {
            // Relies on lastVintage having a label scan, which the join in load selects for.
            return ImageUtils.toUri(lastVintage.getLabelScan().getWineImage());
        } else {
            return null;
        }
    }

    @Override
    public View.OnClickListener getImageClickListener(ImageView image) {
        if (lastVintage != null) {
            // A listener is offered only once load has found a vintage.
            return new DispatchingClickListener(this, image, 25);
        } else {
            return null;
        }
    }

    @Override
    public int getBackgroundResource() {
        return R.drawable.ruby_bold_background;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The holder must be a BandAdapter.ListViewHolder and the item a ScannedCardWrapper, or
        // the casts throw.
        BandAdapter.ListViewHolder listHolder = (BandAdapter.ListViewHolder) holder;
        ScannedCardWrapper wrapper = (ScannedCardWrapper) getItem(pos);
        // Each bind replaces the inner list's adapter with the one built during load.
        listHolder.recyclerView.setAdapter(wrapper.adapter);
        trackBandShown(pos, "Layout", "Perfect Bottles");
    }

    @Override
    public String getBandType() {
        return "Similar wines to last scanned";
    }


    /**
     * Carries the adapter built in load to bindViewHolder as the band's item.
     */
    public static class ScannedCardWrapper {
        public VintageListAdapter adapter;

        public ScannedCardWrapper(VintageListAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
