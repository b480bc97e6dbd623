/*
 * Clears a signed-in user's session and local data, either as an AsyncTask or through a direct
 * call to clearUserData. Running the task calls onLogoutStart on the UI thread, then performLogout
 * on a background thread, then onLogoutDone back on the UI thread. performLogout empties the
 * api_cache directory and then calls clearUserData with the API reset on and the user id dropped.
 * clearUserData works on shared static state (caches, carts, session flag, preferences, database
 * tables, files) and posts a LogoutEvent before and after that work.
 */
package app.content;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import app.adventures.AdventureManager;
import analytics.Analytics;
import app.cache.ReviewCache;
import app.database.DatabaseHelper;
import app.events.EventRegistry;
import app.events.LogoutEvent;
import app.helpers.AcquisitionTracker;
import app.network.ApiManager;
import app.prefs.UserPrefs;
import app.reviews.ReviewStore;
import app.storage.LocalStorage;
import app.storage.StorageManager;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class LogoutTask extends AsyncTask<Void, Void, Void> {
    /**
     * Held weakly so a pending task does not keep the listener from being collected; callbacks are
     * skipped once it is gone.
     */
    public WeakReference<Callbacks> listenerRef;
    public final boolean skipLogout;
    public boolean accountDeleted;

    public interface Callbacks {
        void onLogoutStart();
        void onLogoutDone();
    }

    public LogoutTask(Callbacks listener) {
        this.listenerRef = new WeakReference<>(listener);
        // With this constructor the server logout request is sent, and the selected preferences
        // kept on a normal logout survive.
        this.skipLogout = false;
        this.accountDeleted = false;
    }

    public LogoutTask(Callbacks listener, boolean skipLogout, boolean accountDeleted) {
        this.listenerRef = new WeakReference<>(listener);
        this.skipLogout = skipLogout;
        this.accountDeleted = accountDeleted;
    }

    /**
     * Deletes every file under the directory, descending into subdirectories; the directories
     * themselves are left in place, empty. A missing directory or a null listing is skipped
     * silently, and failed deletes are ignored.
     */
    public static void deleteRecursively(File directory) {
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if(files!=null){
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Clears the user session and the locally stored user data.
     *
     * @param resetApi       if true the api manager is reset as well
     * @param skipLogout     if true no logout request is sent to the server
     * @param accountDeleted if true all preferences are cleared and the account is marked as deleted
     * @param keepUserId     if true the stored user id is kept
     */
    public static void clearUserData(boolean resetApi, boolean skipLogout, boolean accountDeleted, boolean keepUserId) {


        // execute() waits for the response on the calling thread, so clearing starts only after
        // the request finishes or fails. A failure is only recorded to Crashlytics with the device
        // uuid, and local clearing continues regardless.
        if (!skipLogout) {
            try {
                ApiManager.getInstance().getService().logout().execute();
            } catch (Exception e) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("LogoutAsyncTask.doInBackground");
                com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("uuid", CoreApplication.getDeviceUuid());
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Marks the start of clearing; a second LogoutEvent with 2 is posted once everything below
        // is done.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent(1));

        ReviewCache<Long, ReviewBackend> reviewCache = ReviewStore.cache;
        // The review cache and the carts are cleared while holding the cache's monitor and
        // CartManager's class lock, so code that synchronizes on the same objects never sees them
        // half cleared.
        synchronized (reviewCache) {
            reviewCache.map.clear();
        }
        synchronized (CartManager.class) {
            CartManager.carts.clear();
        }

        SessionState.active = false;

        AcquisitionTracker.source = AcquisitionSource.ORGANIC;

        // performLogout always passes true here.
        if (resetApi) ApiManager.reset();



        EventRegistry.reset();
        ((LocalStorage) StorageManager.getInstance().storage).clear();
        DateFormat dateFormat = UserPrefs.dateFormat;
        com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel = Analytics.mixpanel;
        if (mixpanel != null) {
            mixpanel.reset();
        }

        // For a deleted account every preference is removed, and only the account_deleted flag is
        // written back.
        if (accountDeleted) {
            CoreApplication.instance.getPreferences().edit().clear().apply();

            androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "account_deleted", true);

        } else {
            // Values that must survive are read before clear() and written back afterwards; any
            // preference not copied here is lost on logout.
            String deviceUuid = CoreApplication.getDeviceUuid();
            String pushToken = CoreApplication.instance.getPreferences().getString("push_token", null);
            boolean fixedPushToken = CoreApplication.instance.getPreferences().getBoolean("fixed_push_token", false);
            String lastEmail = CoreApplication.instance.getPreferences().getString("prefs_email", null);
            long userId = CoreApplication.instance.getPreferences().getLong("userId", 0);
            boolean profileModified = CoreApplication.instance.getPreferences().getBoolean("profile_modified", false);
            Map<String, String> featureMap = FeatureFlags.getInstance().getValues();
            List<String> keysToRestore = new ArrayList<>();
            // Collects keys that begin with "uuid" and contain the fixed email-domain suffix; only
            // the keys are kept, and their values are rewritten below.
            for (Map.Entry<String, ?> entry : CoreApplication.instance.getPreferences().getAll().entrySet()) {
                final String key = entry.getKey();
                if (key.indexOf("uuid") == 0 && key.contains("@vivinoapp.com")) {
                    keysToRestore.add(key);
                }
            }
            CoreApplication.instance.getPreferences().edit().clear().apply();

            synchronized (CoreApplication.class) {
                CoreApplication.instance.getPreferences().edit()
                        .putString("device_uuid", deviceUuid)
                        .apply();
            }
            CoreApplication.instance.getPreferences().edit()
                    .putString("push_token", pushToken)
                    .apply();

            androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "fixed_push_token", fixedPushToken);
            androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "profile_modified", profileModified);

            // performLogout passes keepUserId as false, so on that path the userId read above is
            // discarded.
            if (keepUserId) {
                CoreApplication.instance.getPreferences().edit().putLong("userId", userId).apply();
            }
            // Feature flag values captured before the wipe are put back, so flags survive logout.
            FeatureFlags.getInstance().setValues(featureMap);

            // Each saved key comes back with the fixed value "dummy", so only its presence is
            // kept. One more such key is built from the last signed-in email if it has the same
            // suffix.
            for (String s : keysToRestore) {
                CoreApplication.instance.getPreferences().edit().putString(s, "dummy").apply();
            }
            if (lastEmail != null && lastEmail.contains("@vivinoapp.com")) {
                CoreApplication.instance.getPreferences().edit().putString("uuid" + lastEmail, "dummy").apply();
            }

            //Clear reconnect with google
            androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "reconnect_with_google", false);
        }

        // The thumbnail cache and the file storage directory are emptied once preferences are
        // settled.
        deleteRecursively(new File(CoreApplication.instance.getCacheDir() + "/Wines/Thumbs/"));
        deleteRecursively(new File(FileStorageUtils.getDirectory()));

        // Queued jobs are cleared along with the user, list, activity and merchant tables.
        CoreApplication.jobManager.clear();

        DatabaseHelper.deleteUserTables();
        DatabaseHelper.deleteCachedLists();
        DatabaseHelper.deleteCachedActivity();
        DatabaseHelper.deleteCachedMerchants();

        AdventureManager adventureManager = AdventureManager.getInstance();
        synchronized (adventureManager) {
            adventureManager.items.clear();
        }

        ReferralEvents.clear();

        org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent(2));
    }

    public Void performLogout() {

        List<String> apiKeys = ApiManager.cacheKeys;

        try {
            // clear api cache
            File cacheDir = new File(CoreApplication.instance.getCacheDir(), "api_cache");
            File[] cacheFiles = cacheDir.listFiles();
            for (File file : cacheFiles) {
                file.delete();
            }
        } catch (Exception e) {
            Log.e("f", "Exception", e);
        }

        // On this path the API is always reset and the user id is never kept.
        clearUserData(true, skipLogout, accountDeleted, false);

        return null;
    }

    @Override
    public Void doInBackground(Void... params) {
        performLogout();
        return null;
    }



    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground; nothing happens if the listener was already
        // collected.
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            this.listenerRef.get().onLogoutStart();
        }
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs on the UI thread after clearUserData has finished, including the second
        // LogoutEvent.
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            this.listenerRef.get().onLogoutDone();
        }
    }
}
