/*
 * Refreshes the logged-in user's profile and roles from the server. It stores the user, the
 * followings count and the purchase order count, then posts UserUpdatedEvent. SyncState.syncing is
 * set for the run, and network IOExceptions are swallowed so the event is still posted and the
 * flag cleared.
 */
package app.jobs;

import android.content.Context;

import app.content.PurchaseOrderStore;
import app.events.UserUpdatedEvent;
import app.network.ApiManager;
import app.sync.SyncState;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import java.io.IOException;
import java.util.List;

public class UserSyncJob extends ApiJob {
    /**
     * Id of the last queued sync job, which JobStarterThread checks against the tracker before it
     * queues another.
     */
    public static String pendingUserKey;

    public UserSyncJob() {
        super(10, "queue1");
    }

    @Override
    public void onRun() {
        SyncState.syncing = true;
        try {
            retrofit2.Response getUserResponse = ApiManager.getSession().getService().getUser(null).execute();
            if(getUserResponse.isSuccessful()) {
                ApiManager.saveUser((UserBackend) getUserResponse.body());
                // The server's count of the users followed; follows and unfollows move it on from there
                UserStatistics statistics = ((UserBackend) getUserResponse.body()).statistics;
                if (statistics != null && statistics.getFollowings_count() != null) {
                    CoreApplication.instance.getPreferences().edit().putInt("total_followings", statistics.getFollowings_count()).apply();
                }
                // Without a job context the application instance is used, so the purchase count is
                // still applied.
                if(getApplicationContext() != null) {
                    applyPurchaseOrderCount(getApplicationContext(), (UserBackend) getUserResponse.body());
                } else {
                    applyPurchaseOrderCount(CoreApplication.instance, (UserBackend) getUserResponse.body());
                }
            }
            // Roles are requested even when the user request failed.
            retrofit2.Response getRolesResponse = ApiManager.getSession().getService().getUserRoles(CoreApplication.getCurrentUserId()).execute();
            if(getRolesResponse.isSuccessful()) {
                SettingsBaseFragment.storeUserRoles((List) getRolesResponse.body());
            }
        } catch(IOException e) {
            // Network errors are ignored
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new UserUpdatedEvent());
        SyncState.syncing = false;
    }

    /**
     * Stores the user's purchase order count in the purchase order store.
     */
    public static void applyPurchaseOrderCount(Context context, UserBackend user) {
        if(user != null) {
            // The application context must implement PurchaseOrderProvider, or this cast throws; a
            // null user changes nothing.
            PurchaseOrderStore purchaseOrderStore = ((PurchaseOrderProvider) context.getApplicationContext()).getPurchaseOrderStore();
            purchaseOrderStore.setCount(user.getPurchase_order_count());
        }
    }

    /**
     * Implemented by the application object so that jobs can reach the shared purchase order
     * store.
     */
    public interface PurchaseOrderProvider {
        public PurchaseOrderStore getPurchaseOrderStore();

    }
}
