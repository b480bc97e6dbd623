/*
 * Shows a popup of actions for one quick-compare row and carries out the chosen action on the
 * entry, its label scan and the adapter. onClick inflates the action menu and shows or hides the
 * retry, add and edit items based on the scan's match and upload status and on whether a user
 * vintage is already linked. The item listener then does one of four things: it creates and links
 * a user vintage and queues an edit job, deletes the row from storage and from the adapter list,
 * posts a retry event on the default event bus, or opens an edit dialog (or a notice when editing
 * is unavailable).
 */
package app.profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.dialogfragments.NotificationDialogFragment;


import soltator.web.app.R;

import app.jobs.LabelScanEditJob;
import bn.CompareRetryEvent;
import app.config.AppFlags;
import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import org.greenrobot.eventbus.EventBus;
import app.content.UserVintageCache;

public class CompareActionMenuListener implements View.OnClickListener {
    /**
     * The four fields are captured when the listener is built, and viewHolder is kept so the row's
     * current layout position can be read when an item is picked.
     */
    public final CompareAdapter adapter;
    public final View anchorView;
    public final QuickCompare quickCompare;
    public final RecyclerView.ViewHolder viewHolder;

    public CompareActionMenuListener(final CompareAdapter adapter, final View anchorView, final QuickCompare quickCompare,
                                     final RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.quickCompare = quickCompare;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(final View anchor) {
        // The popup anchors to the stored anchorView, not to the view passed to onClick, and
        // gravity 0 leaves placement to the platform default.
        final PopupMenu popup = new PopupMenu(adapter.activity, anchorView, 0);
        popup.getMenuInflater().inflate(R.menu.compare_actions, popup.getMenu());
        // Both statuses are read without a null check, so the quick compare must already have a
        // label scan when the menu opens.
        MatchStatus status = quickCompare.getLabelScan().getMatch_status();
        UploadStatus uploadStatus = quickCompare.getLabelScan().getUpload_status();

        // A scan with no match, a failed match or a failed upload shows retry and hides add and
        // edit; for example, a Failed match with a Completed upload still offers retry.
        if (MatchStatus.None == status || MatchStatus.Failed == status || UploadStatus.Failed == uploadStatus) {
            popup.getMenu().findItem(R.id.action_retry).setVisible(true);
            popup.getMenu().findItem(R.id.action_add).setVisible(false);
            popup.getMenu().findItem(R.id.action_edit).setVisible(false);
        }
        // This check runs after the status block and decides add on its own: add is shown whenever
        // neither the compare nor its scan has a user vintage id, even when the block above hid it
        // for a failed scan.
        if (quickCompare.getUser_vintage_id() == null &&
                quickCompare.getLabelScan().getUser_vintage_id() == null) {
            popup.getMenu().findItem(R.id.action_add).setVisible(true);
        } else {
            popup.getMenu().findItem(R.id.action_add).setVisible(false);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                int tag = CompareAdapter.TAG;
                
                boolean result;
                
                switch (item.getItemId()) {
                    // Builds a user vintage from the scan and its vintage id, links it to the
                    // compare by local id and saves the compare before queuing the background edit
                    // job, then redraws only this row.
                    case R.id.action_add: {
                        Analytics.getInstance().track(AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_ADD);
                        LabelScan labelScan = quickCompare.getLabelScan();
                        UserVintage userVintage = UserVintageCache.createUserVintage(labelScan, labelScan.getVintage_id());
                        quickCompare.setUser_vintage_id(userVintage.getLocal_id());
                        quickCompare.update();
                        CoreApplication.analyticsTracker.addJobInBackground(new LabelScanEditJob(userVintage, Boolean.TRUE, Boolean.FALSE));
                        adapter.notifyItemChanged(viewHolder.getLayoutPosition());
                        result = true;
                        break;
                    }
                    case R.id.action_remove: {
                        Analytics.getInstance().track(AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);
                        // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) once the holder
                        // is no longer laid out, and then nothing is deleted or removed.
                        int layoutPosition = viewHolder.getLayoutPosition();
                        if (layoutPosition != -1) {
                            // The record is deleted from storage first, then the same index is
                            // removed from the backing list and announced, which keeps the list
                            // size and notifyItemRemoved in step.
                            adapter.getItem(layoutPosition).delete();
                            adapter.items.remove(layoutPosition);
                            adapter.notifyItemRemoved(layoutPosition);
                        }
                        result = true;
                        break;
                    }
                    case R.id.action_retry:
                        // Retry is handed to whatever subscribes to CompareRetryEvent; this
                        // listener changes no data itself here.
                        EventBus.getDefault().post(new CompareRetryEvent(CompareActionMenuListener.this.quickCompare));
                        result = true;
                        break;
                    case R.id.action_edit: {
                        Analytics.getInstance().track(AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_EDIT);
                        // Both branches remove any fragment already shown under the
                        // ChangeWineOrYearDialog tag and add the transaction to the back stack, so
                        // a repeated tap replaces the earlier dialog instead of stacking another.
                        if (AppFlags.isEditingAvailable()) {
                            FragmentManager supportFragmentManager = ((AppCompatActivity) adapter.activity)
                                    .getSupportFragmentManager();
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            Fragment previous = ((AppCompatActivity) adapter.activity).getSupportFragmentManager()
                                    .findFragmentByTag("ChangeWineOrYearDialog");
                            if (previous != null) {
                                transaction.remove(previous);
                            }
                            transaction.addToBackStack(null);
                            // The dialog receives the compare's database id under the key wine,
                            // not a wine id.
                            long compareId = quickCompare.getId();
                            Bundle bundle = new Bundle();
                            bundle.putLong("wine", compareId);
                            ChangeWineOrYearDialogFragment dialog = new ChangeWineOrYearDialogFragment();
                            dialog.setArguments(bundle);
                            dialog.show(transaction, "ChangeWineOrYearDialog");
                        } else {
                            FragmentManager supportFragmentManager = ((AppCompatActivity) adapter.activity)
                                    .getSupportFragmentManager();
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            Fragment previous = ((AppCompatActivity) adapter.activity).getSupportFragmentManager()
                                    .findFragmentByTag("ChangeWineOrYearDialog");
                            if (previous != null) {
                                transaction.remove(previous);
                            }
                            transaction.addToBackStack(null);
                            // When editing is unavailable, a notification with the error title and
                            // the paused message is shown under the same tag, so it also replaces
                            // an earlier edit dialog.
                            NotificationDialogFragment.newInstance(adapter.activity.getString(R.string.error),
                                    adapter.activity.getString(R.string.paused_label_heading), 0)
                                    .show(transaction, "ChangeWineOrYearDialog");
                        }
                        result = true;
                        break;
                    }
                    default:
                        // Unknown items are reported as not handled.
                        result = false;
                        break;
                }
                return result;
            }
        });
        popup.show();
    }
}
