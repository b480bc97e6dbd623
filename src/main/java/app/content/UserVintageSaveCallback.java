package app.content;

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
import database.DaoSession;
import app.network.ApiManager;
import helpers.LabelScanHelper;

/**
 * Syncs a fetched user vintage with its local copy and opens it.
 */
public class UserVintageSaveCallback implements sz.d_2<UserVintageBackend> {
    public final FragmentActivity activity;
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
    public void a(sz.b_2<UserVintageBackend> call, sz.x_2<UserVintageBackend> response) {
        // Once the activity is finishing, nothing is written locally and nothing is opened.
        if (activity.isFinishing()) {
            return;
        }

        if (response.a() && response.b != null) {
            final UserVintageBackend userVintage = response.b;
            bz.i_2 queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
            // Looks up the local row by server id, not by local id.
            queryBuilder.a.a(UserVintageDao.Properties.Id.a(vintageId), new bz.k_2[0]);
            UserVintage localVintage = (UserVintage) queryBuilder.p();

            // Local-only fields are copied onto the fetched copy first so they survive the update
            // that follows.
            if (localVintage != null) {
                userVintage.setLocal_id(localVintage.getLocal_id());
                userVintage.setPersonal_note(localVintage.getPersonal_note());
                userVintage.setLocal_price(localVintage.getLocal_price());
                userVintage.setLocal_review(localVintage.getLocal_review());
                userVintage.setDrinkingWindow(localVintage.getDrinkingWindow());
                // Runs after the drinking window is copied, so it sees both the local and the
                // merged values.
                VintageSyncJob.updateDrinkingWindow(localVintage, userVintage);
                UserVintageCache.update(userVintage, true);
                localVintage.setPlace(localVintage.getPlace());
                localVintage.update();
                localVintage.refresh();
                bindLabelScan(userVintage, localVintage);
            } else {
                UserVintageCache.insert(userVintage);
                // Queried again after insert so bindLabelScan receives the stored row.
                bz.i_2 insertedQuery = DaoSession.getUserVintageDao().queryBuilder();
                insertedQuery.a.a(UserVintageDao.Properties.Id.a(vintageId), new bz.k_2[0]);
                bindLabelScan(userVintage, (UserVintage) insertedQuery.p());
            }
        } else {
            // Any other response still opens the vintage by id.
            UserVintageOpener.openById(vintageId, activity, view, callback);
        }
    }

    @Override
    public void e(sz.b_2<UserVintageBackend> call, Throwable e) {
        if (activity.isFinishing()) {
            return;
        }

        // The vintage is opened even on failure; the throwable is reported afterwards.
        UserVintageOpener.openById(vintageId, activity, view, callback);
        q9.f_2.a().c(e);
    }

    /**
     * Fetches the label scan if the user vintage has none, creating a stub one if that fails, and opens the vintage.
     * @param userVintage User vintage to bind label scan to
     * @param userVintageLocal Local user vintage, opened directly if a label scan is already bound
     */
    public final void bindLabelScan(UserVintageBackend userVintage, UserVintage userVintageLocal) {
        // Only a vintage with no label scan triggers a network fetch; otherwise the local row is
        // opened directly.
        if (userVintage.getLabelScan() == null) {
            ApiManager.getInstance().getService().getLabel(userVintage.label_id).J(new sz.d_2<LabelScanBackend>() {
                @Override
                public void a(sz.b_2<LabelScanBackend> call, sz.x_2<LabelScanBackend> response) {
                    if (activity.isFinishing()) {
                        return;
                    }

                    if (response.a()) {
                        long labelLocalId = LabelScanHelper.saveLabelScan(response.b);
                        userVintage.setLocal_label_id(labelLocalId);
                    } else {
                        // An unsuccessful response links a stub label scan for the current user
                        // with MatchStatus.None.
                        LabelScan labelScan = LabelScanHelper.createLabelScan(CoreApplication.getUserId(), null, null, MatchStatus.None);
                        userVintage.setLabelScan(labelScan);
                    }
                    // Saved and detached in both branches before the vintage is opened.
                    userVintage.update();
                    DaoSession.getUserVintageDao().detach(userVintage);
                    UserVintageOpener.openById(vintageId, activity, view, callback);
                }

                @Override
                public void e(sz.b_2<LabelScanBackend> call, Throwable e) {
                    if (activity.isFinishing()) {
                        return;
                    }

                     // On network failure the vintage opens without a label scan and the error is
                     // reported.
                     UserVintageOpener.openById(vintageId, activity, view, callback);
                    q9.f_2.a().c(e);
                }
            });
        } else {
            UserVintageOpener.open(userVintageLocal, activity, view, callback);
        }
    }
}
