/*
 * Warms Picasso's cache with the signed-in user's label scan images, once per install, and only
 * while a non-mobile network is connected. A preference flag records that the prefetch was done,
 * so later runs do nothing. The static prefetch helpers are also called by other jobs to warm
 * single images.
 */
package app.jobs;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;

import java.util.List;

import app.content.ImageUrls;
import app.database.DaoSession;

/**
 * @see com.birbit.android.jobqueue.Job
 */
public class ScanImageCacheJob extends ApiJob {

    /**
     * Instantiates a new scan image cache job.
     */
    public ScanImageCacheJob() {
        // Priority 2, network required, grouped by class name.
        super(2, ScanImageCacheJob.class.getSimpleName());
    }

    /**
     * Prefetches the image at the given uri.
     *
     * @param uri the image uri
     */
    public static void prefetchImage(Uri uri) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(uri);
        // NO_CACHE and NO_STORE keep the image out of Picasso's memory cache. The null callback
        // means nobody is told when the fetch ends.
        request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
        request.fetch(null);
    }

    /**
     * Prefetches the image at the given url.
     *
     * @param url the image url
     */
    public static void prefetchImageUrl(String url) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
        request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
        // Picasso's fetch is asynchronous, so this returns before the download finishes.
        request.fetch(null);
    }

    @Override
    public void onRun() throws Throwable {
        // Prefetch scan label images once, when a non-mobile network is connected.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Example: with Wi-Fi and mobile both connected, the Wi-Fi entry sets this flag to true.
        // With mobile alone it stays false and the run does nothing.
        boolean nonMobileConnected = false;

        Network[] networks = cm.getAllNetworks();
        for (Network network : networks) {
            NetworkInfo ni = cm.getNetworkInfo(network);
            if (ni.getType() != ConnectivityManager.TYPE_MOBILE && ni.isConnected()) {
                nonMobileConnected = true;
            }
        }
        if (nonMobileConnected) {
            SharedPreferences preferences = CoreApplication.instance.getPreferences();
            // The flag is read and written under the same key, which makes the prefetch a one-time
            // step.
            boolean imagesCached = preferences.getBoolean("prefs_images_cached", false);
            if (!imagesCached) {
                // Get the label scans that have an image id.
                QueryBuilder queryBuilder = DaoSession.getLabelScanDao().queryBuilder();
                // Only scans of the signed-in user that have an image id are prefetched.
                queryBuilder.where(androidx.appcompat.app.UserQueries.ofSignedInUser(LabelScanDao.Properties.User_id),
                        new WhereCondition[]{LabelScanDao.Properties.Image_id.isNotNull()});
                List<LabelScan> scans = queryBuilder.list();
                for (LabelScan scan : scans) {
                    // Fetch image url
                    String url = ImageUrls.imageUrl(scan.getImage_id());
                    // fetch the image
                    prefetchImageUrl(url);
                }
                // The flag is set once the fetches are started, not once they complete, so images
                // that failed to download are not tried again.
                androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "prefs_images_cached", true);
            }
        }
    }

    @Override
    public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any failure cancels the job, without ApiJob's error event.
        return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
    }

}
