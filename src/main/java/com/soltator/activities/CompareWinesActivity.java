/*
 * Lists the stored quick-compare records in a RecyclerView through CompareAdapter, loading them
 * once in onCreate. While the screen is started, it listens on the default EventBus for
 * CompareRetryEvent. Each event resets that scan's upload and match state, saves the scan, queues
 * a new PhotoUploadJob for its stored photo, and redraws the list.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.content.FileStorageUtils;
import app.database.DaoSession;
import app.jobs.PhotoUploadJob;
import app.listeners.AppBaseActivity;
import app.profile.CompareAdapter;
import bn.CompareRetryEvent;
import scanning.ScanSource;

// The wines being compared, a row per quick-compare scan; a tap opens its actions, or its status while unmatched, whose Retry sends a failed one again
public class CompareWinesActivity extends AppBaseActivity {
    public CompareAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompareAdapter(this);
        // A snapshot taken once in onCreate; records stored later are not added to the list here.
        adapter.items.addAll(DaoSession.getQuickCompareDao().loadAll());
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means retry events are handled only
        // while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // A failed scan's Retry: its photo is sent for matching again
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompareRetryEvent event) {
        LabelScan scan = event.quickCompare.getLabelScan();
        // The upload status is cleared and the match status set back to Created before the job is
        // queued; update then writes both to the database.
        scan.setUpload_status(null);
        scan.setMatch_status(MatchStatus.Created);
        scan.update();
        // The photo file is resolved from the scan's stored image location URI, and the job is
        // keyed by the quick-compare id.
        CoreApplication.jobManager.addJobInBackground(new PhotoUploadJob(FileStorageUtils.getFile(Uri.parse(scan.getWineImage().getLocation())),
                event.quickCompare.getId(), ScanSource.QUICK_COMPARE, null));
        // The adapter's items are the same entity objects that were just changed, so a redraw is
        // enough to show the reset status.
        adapter.notifyDataSetChanged();
    }
}
