/*
 * Works on a background thread. It finds or creates the vintage for the chosen wine and year,
 * points the user's vintage and the label scan at it, and queues a server sync job. It then
 * switches to the UI thread to show the order dialog and close the preview. findVintage checks the
 * local database first and calls the API only on a miss.
 */
package app.navigation;

import android.util.Log;

import app.content.ImageUtils;
import app.content.MerchantSearchSource;
import app.content.WineOrderDialog;
import app.database.DaoSession;
import app.jobs.ChangeVintageJob;
import app.jobs.SaveVintageJob;
import app.network.ApiManager;

import com.soltator.CoreApplication;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.IOException;

import retrofit2.Response;

// The wine the user found for an unmatched scan: its vintage of the chosen year becomes the scan's match, saved on the server too, then the wine opens
public class MatchResultNavigator {

    public static void handleSearchResult(UnmatchedPreviewActivity activity, boolean lightWine, UserVintage userVintage,
                                          LabelScan labelScan, String year, long wineId) {
        // A plain thread is used because findVintage may make a blocking network call, which must
        // stay off the main thread.
        new Thread(() -> {
            Vintage vintage = findVintage(wineId, year);
            // When no vintage is found or created, both records stay unchanged, but the order
            // dialog still opens.
            if (vintage != null) {
                userVintage.setVintage_id(vintage.getId());
                userVintage.update();
                // A wine not yet on the server is added there with the scan's label
                CoreApplication.jobManager.addJobInBackground(userVintage.getId() == null ? new SaveVintageJob(userVintage) : new ChangeVintageJob(userVintage));
                labelScan.setVintage_id(vintage.getId());
                // The vintage id and the Matched status are set together before a single update(),
                // so the scan is saved with both at once.
                labelScan.setMatch_status(MatchStatus.Matched);
                labelScan.update();
            }
            // Dialog work must run on the UI thread; show() comes before finish(), so the dialog
            // is built while the activity is still alive.
            activity.runOnUiThread(() -> {
                WineOrderDialog dialog = new WineOrderDialog(activity);
                dialog.setWineId(wineId);
                dialog.setVintage(userVintage);
                dialog.setScan(labelScan);
                dialog.source = MerchantSearchSource.SCAN;
                dialog.show();
                activity.finish();
            });
        }).start();
    }

    static Vintage findVintage(long wineId, String year) {
        VintageDao dao = DaoSession.getVintageDao();
        // The year is compared as a string. limit(1) keeps duplicate wine-and-year rows from
        // making unique() throw, so the first row found wins.
        Vintage vintage = dao.queryBuilder().where(VintageDao.Properties.Wine_id.eq(wineId),
                VintageDao.Properties.Year.eq(String.valueOf(year))).limit(1).unique();
        if (vintage != null) {
            return vintage;
        }
        try {
            // The synchronous execute() is allowed here only because this method runs on the
            // background thread started in handleSearchResult.
            Response<VintageBackend> response = ApiManager.getInstance().getApi()
                    .createNewVintage(wineId, year, new CreateNewVintageBody()).execute();
            if (response.isSuccessful() && response.body() != null) {
                // The created vintage is stored locally through ImageUtils.saveVintage, and that
                // stored object is returned.
                return ImageUtils.saveVintage(response.body(), false);
            }
        } catch (IOException e) {
            // An IO failure is only logged; the method then returns null, just as it does for an
            // unsuccessful response.
            Log.e("MatchResultNavigator", "IOException", e);
        }
        return null;
    }
}
