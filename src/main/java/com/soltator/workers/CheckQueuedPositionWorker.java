/*
 * Checks the server's match status of queued label scans. enqueue stores the scans' local ids and
 * queues one job under a fixed name, and REPLACE cancels a pending job so only the latest list is
 * checked. send reloads each scan, asks the server about each one that has a processing id, and
 * saves those whose status changed. It then posts one LabelScansUpdatedEvent with all the changed
 * scans.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Operation;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.database.DaoSession;
import bn.LabelScansUpdatedEvent;
import retrofit2.Response;
import vf.LabelScanUtils;

// Asks the server how far the uploaded scans still waiting for a match have come, and stores it.
public class CheckQueuedPositionWorker extends ConnectedWorker {

    public CheckQueuedPositionWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * The second argument is ignored.
     */
    public static Operation enqueue(List<LabelScan> scans, Object unused) {
        long[] ids = new long[scans.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = scans.get(i).getLocal_id();
        }
        Data data = new Data.Builder().putLongArray("local_ids", ids).build();
        return enqueue("CheckQueuedPositionWorker", data, CheckQueuedPositionWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Override
    protected boolean send() throws IOException {
        ArrayList<LabelScan> updated = new ArrayList<>();
        for (long id : getInputData().getLongArray("local_ids")) {
            LabelScan scan = DaoSession.getLabelScanDao().load(id);
            // Scans deleted since queuing, or without a processing id, are skipped.
            if (scan == null || scan.getProcessing_id() == null) {
                continue;
            }
            Response<LabelScanBackend> response = api().getLabelMatch(scan.getProcessing_id()).execute();
            // A refused request counts as no status, so that scan is left unchanged and the loop
            // goes on.
            MatchStatus status = response.isSuccessful() ? response.body().getMatch_status() : null;
            // An unchanged status saves nothing, so the event carries only scans that changed.
            if (status != null && status != scan.getMatch_status()) {
                // The server reply is tied to the existing local row, so saving it updates that
                // row instead of adding a new one.
                response.body().setLocal_id(id);
                LabelScanUtils.saveLabelScan(response.body());
                updated.add(response.body());
            }
        }
        if (!updated.isEmpty()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LabelScansUpdatedEvent(updated));
        }
        // The result is success even when every request was refused. A network error on any scan
        // retries the whole list, including scans already saved.
        return true;
    }
}
