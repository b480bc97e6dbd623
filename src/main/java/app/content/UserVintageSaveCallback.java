/*
 * Retrofit callback for one user vintage fetched by its server id. On success it merges the fields
 * kept locally from the stored copy into the fetched object and saves it through UserVintageCache.
 * It then calls bindLabelScan, which makes sure a label scan exists before the vintage is opened.
 * On an error response or a failure it opens the vintage by id from local data. Every path returns
 * early, storing and opening nothing, once the activity is finishing.
 */
package app.content;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.profile.UserVintageActions;
import app.jobs.VintageSyncJob;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import app.database.DaoSession;
import app.network.ApiManager;
import helpers.LabelScanHelper;

/**
 * Syncs a fetched user vintage with its local copy and opens it.
 */
public class UserVintageSaveCallback implements retrofit2.Callback<UserVintageBackend> {
    public final FragmentActivity activity;
    /**
     * The server id, used both to find the local row and to open the vintage.
     */
    public final long vintageId;
    public final View view;
    public final UserVintageActions.Listener callback;

    public UserVintageSaveCallback(FragmentActivity activity, long vintageId, View view, UserVintageActions.Listener callback) {
        this.activity = activity;
        this.vintageId = vintageId;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onResponse(retrofit2.Call<UserVintageBackend> call, retrofit2.Response<UserVintageBackend> response) {
        if (activity.isFinishing()) {
            return;
        }

        if (response.isSuccessful() && response.body() != null) {
            final UserVintageBackend userVintage = response.body();
            QueryBuilder queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
            // The empty WhereCondition array is needed because only one condition is given.
            queryBuilder.where(UserVintageDao.Properties.Id.eq(vintageId), new WhereCondition[0]);
            UserVintage localVintage = (UserVintage) queryBuilder.unique();

            if (localVintage != null) {
                // These values are copied from the local row so that saving the fetched object
                // does not replace them with server values.
                userVintage.setLocal_id(localVintage.getLocal_id());
                userVintage.setPersonal_note(localVintage.getPersonal_note());
                userVintage.setLocal_price(localVintage.getLocal_price());
                userVintage.setLocal_review(localVintage.getLocal_review());
                userVintage.setDrinkingWindow(localVintage.getDrinkingWindow());
                VintageSyncJob.updateDrinkingWindow(localVintage, userVintage);
                UserVintageCache.update(userVintage, true);
                // Reloads the local entity after the cache update, writes it back and reloads it
                // again before it is passed to bindLabelScan.
                localVintage.refresh();
                localVintage.setPlace(localVintage.getPlace());
                localVintage.update();
                localVintage.refresh();
                bindLabelScan(userVintage, localVintage);
            } else {
                UserVintageCache.insert(userVintage);
                // Re-queries by the same id to get the newly stored local entity for
                // bindLabelScan.
                QueryBuilder insertedQuery = DaoSession.getUserVintageDao().queryBuilder();
                insertedQuery.where(UserVintageDao.Properties.Id.eq(vintageId), new WhereCondition[0]);
                bindLabelScan(userVintage, (UserVintage) insertedQuery.unique());
            }
        } else {
            // An error response or an empty body opens the vintage from whatever is stored
            // locally.
            UserVintageOpener.openById(vintageId, activity, view, callback);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<UserVintageBackend> call, Throwable e) {
        if (activity.isFinishing()) {
            return;
        }

        UserVintageOpener.openById(vintageId, activity, view, callback);
        // The failure is recorded to Crashlytics after the fallback open.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Fetches the label scan if the user vintage has none, creating a stub one if that fails, and opens the vintage.
     * @param userVintage User vintage to bind label scan to
     * @param userVintageLocal Local user vintage, opened directly if a label scan is already bound
     */
    public final void bindLabelScan(UserVintageBackend userVintage, UserVintage userVintageLocal) {
        // A fetch happens only when no label scan is bound, and that path opens by id;
        // userVintageLocal is used only in the else branch.
        if (userVintage.getLabelScan() == null) {
            ApiManager.getInstance().getService().getLabel(userVintage.label_id).enqueue(new retrofit2.Callback<LabelScanBackend>() {
                @Override
                public void onResponse(retrofit2.Call<LabelScanBackend> call, retrofit2.Response<LabelScanBackend> response) {
                    if (activity.isFinishing()) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        // The returned label scan is saved and linked to the vintage by its local
                        // id.
                        long labelLocalId = LabelScanHelper.saveLabelScan(response.body());
                        userVintage.setLocal_label_id(labelLocalId);
                    } else {
                        // An error response links a newly created label scan for the current user
                        // with MatchStatus.None and null other fields.
                        LabelScan labelScan = LabelScanHelper.createLabelScan(CoreApplication.getUserId(), null, null, MatchStatus.None);
                        userVintage.setLabelScan(labelScan);
                    }
                    userVintage.update();
                    // detach drops the object from the DAO's identity scope, so openById loads the
                    // stored row instead of this instance.
                    DaoSession.getUserVintageDao().detach(userVintage);
                    UserVintageOpener.openById(vintageId, activity, view, callback);
                }

                @Override
                public void onFailure(retrofit2.Call<LabelScanBackend> call, Throwable e) {
                    if (activity.isFinishing()) {
                        return;
                    }

                     UserVintageOpener.openById(vintageId, activity, view, callback);
                    // A failed label request still opens the vintage, then records the exception.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
            });
        } else {
            // With a label scan already bound, the local entity opens directly with no network
            // call.
            UserVintageOpener.open(userVintageLocal, activity, view, callback);
        }
    }
}
