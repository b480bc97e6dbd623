/*
 * Runnable with two modes chosen at construction. Mode 0 treats data as a
 * WineClubPreviewBaseActivity and shows the next preview. Any other mode treats data as a list of
 * UserVintageBackend records and saves them in one database transaction. It then refreshes price
 * availability for their vintage ids and, unless position is 100, starts a UserWineDataTask, posts
 * UserWineDataDownloadedEvent and clears the downloading_user_wine_data preference. Both the cast
 * of data and the meaning of position depend on the mode.
 */
package app.ui.actions2;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.content.PriceAvailabilityTypes;
import app.content.UserVintageCache;
import app.database.DatabaseManager;
import app.events.UserWineDataDownloadedEvent;
import app.userdata.UserWineDataTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WineClubPreviewRunnable implements Runnable {
    public final int mode;
    public final Object data;
    public final int position;

    public WineClubPreviewRunnable(Object obj, int position, int mode) {
        this.mode = mode;
        this.data = obj;
        this.position = position;
    }

    @Override
    public final void run() {
        int i = mode;
        int zero = 0;
        switch (i) {
            case 0:
                // Advances to the next preview, wrapping around after the last one.
                WineClubPreviewBaseActivity activity = (WineClubPreviewBaseActivity) data;
                int current = position;

                // For example, with 5 previews, position 3 shows 4, and position 4 (the last)
                // wraps to 0.
                activity.showPreview(current < WineClubPreviewBaseActivity.PREVIEWS.size() - 1 ? current + 1 : zero);
                break;
            default:
                // In this mode, position serves only as the 100 check below, not as a preview
                // index.
                int position = WineClubPreviewRunnable.this.position;
                List backends = (List) data;
                // All saves share one transaction. setTransactionSuccessful runs only if every
                // save returns normally, and endTransaction in finally closes the transaction
                // either way. An exception therefore leaves it unmarked and ends the run before
                // the steps below.
                DatabaseManager.beginTransaction();
                try {
                    System.currentTimeMillis();
                    Iterator it = backends.iterator();
                    while (it.hasNext()) {
                        UserVintageBackend userVintageBackend = (UserVintageBackend) it.next();
                        UserVintageCache.save(userVintageBackend, CoreApplication.getUserId(), true, false);
                    }
                    System.currentTimeMillis();
                    DatabaseManager.setTransactionSuccessful();
                } finally {
                    DatabaseManager.endTransaction();
                }
                // Records without a vintage id are skipped, so this list can be shorter than
                // backends.
                ArrayList arrayList = new ArrayList(backends.size());
                Iterator it2 = backends.iterator();
                while (it2.hasNext()) {
                    Long l = ((UserVintageBackend) it2.next()).getVintage_id();
                    if (l != null) {
                        arrayList.add(l);
                    }
                }
                PriceAvailabilityTypes.update(arrayList);
                // Position 100 skips the follow-up download, the event and the flag reset; any
                // other value runs all three.
                if (position != 100) {
                    long userId = CoreApplication.getUserId();
                    // The task runs on its own thread. The event below is posted as soon as the
                    // task is queued, not when it finishes.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new UserWineDataTask(userId));
                    executor.shutdown();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserWineDataDownloadedEvent());
                    // apply() writes the preference asynchronously, but the in-memory value is
                    // false at once.
                    CoreApplication.instance.getPreferences().edit().putBoolean("downloading_user_wine_data", false).apply();
                }
                break;
        }
    }
}
