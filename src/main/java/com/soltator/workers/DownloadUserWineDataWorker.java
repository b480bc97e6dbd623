/*
 * Requests the user's vintages page by page, starting at page 1 with PER_PAGE items each, and
 * hands each page to WineClubPreviewRunnable. Progress goes out as UpgradeStateEvent codes: 1 at
 * the start, 2 with the running count after each page, and 4 when a page fails. Only after the
 * last page are the preference flag and StartMainEvent sent.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.io.IOException;
import java.util.List;

import app.events.StartMainEvent;
import app.events.UpgradeStateEvent;
import app.ui.actions2.WineClubPreviewRunnable;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

// Downloads the signed-in user's wine library page by page, reporting its progress to UpgradingActivity.
public class DownloadUserWineDataWorker extends ConnectedWorker {
    /**
     * The page size, which also marks the end: a page shorter than this is the last one.
     */
    static final int PER_PAGE = 50;

    public DownloadUserWineDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void enqueue() {
        enqueue("DownloadUserWineDataWorker", Data.EMPTY, DownloadUserWineDataWorker.class, ExistingWorkPolicy.KEEP);
    }

    public static void schedule() {
        enqueue();
    }

    @Override
    protected boolean send() throws IOException {
        long userId = CoreApplication.getUserId();
        EventBus.getDefault().post(new UpgradeStateEvent(new int[]{1}));
        int count = 0;
        for (int page = 1; ; page++) {
            Response<List<UserVintageBackend>> response = api().getUserVintages(userId, page, PER_PAGE).execute();
            if (!response.isSuccessful()) {
                EventBus.getDefault().post(new UpgradeStateEvent(new int[]{4}));
                // A failed page ends the run with false, with no preference flag and no
                // StartMainEvent.
                return false;
            }
            List<UserVintageBackend> userVintages = response.body();
            count += userVintages.size();
            // For example, 120 vintages come as pages of 50, 50 and 20; the third page is short,
            // so the loop stops with count 120. With exactly 100 vintages, a third, empty page is
            // still requested, and its size of 0 ends the loop.
            boolean last = userVintages.size() < PER_PAGE;
            // The app's own step stores each page; any position but 100 also ends the download.
            new WineClubPreviewRunnable(userVintages, last ? 0 : 100, 1).run();
            EventBus.getDefault().post(new UpgradeStateEvent(new int[]{2, count}));
            if (last) {
                break;
            }
        }
        // A screen opened after this goes straight on to the main screen.
        CoreApplication.instance.getPreferences().edit().putBoolean("start_main_activity", true).apply();
        EventBus.getDefault().post(new StartMainEvent());
        return true;
    }
}
