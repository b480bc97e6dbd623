/*
 * Shows a popup for one quick-compare row whose items depend on the label scan's upload and match
 * status, and acts on the item picked. onClick reads both statuses once, treating a missing
 * compare or scan as null. It picks one of three menu resources from those statuses and captures
 * the values for the item listener. Remove deletes the entry from storage and the adapter list.
 * Retake either posts a retry event for failed scans, or finds or creates the signed-in user's
 * vintage for the scanned label, queues a label scan edit job and posts a saved event; in both
 * cases the row is then redrawn.
 */
package app.profile;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.Date;

import soltator.web.app.R;

import app.jobs.LabelScanEditJob;
import bn.CompareRetryEvent;
import bn.VintageSavedEvent;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.database.DaoSession;
import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import org.greenrobot.eventbus.EventBus;

public class CompareStatusMenuListener implements View.OnClickListener {
    public final CompareAdapter adapter;
    public final View anchorView;
    public final QuickCompare quickCompare;
    /**
     * Kept so the row's position can be read at click time rather than when the listener was
     * built.
     */
    public final RecyclerView.ViewHolder viewHolder;

    public CompareStatusMenuListener(final CompareAdapter adapter, final View anchorView, final QuickCompare quickCompare,
                                     final RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.quickCompare = quickCompare;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(final View anchor) {
        final PopupMenu popup = new PopupMenu(adapter.activity, anchorView, 0);
        
        final MatchStatus matchStatusCheck;
        // When the compare or its scan is missing, both statuses become null; null for both ends
        // in the in-progress menu below instead of throwing.
        if (quickCompare != null && quickCompare.getLabelScan() != null) {
            matchStatusCheck = quickCompare.getLabelScan().getMatch_status();
        } else {
            matchStatusCheck = null;
        }
        final UploadStatus uploadStatusCheck;
        if (quickCompare != null && quickCompare.getLabelScan() != null) {
            uploadStatusCheck = quickCompare.getLabelScan().getUpload_status();
        } else {
            uploadStatusCheck = null;
        }

        // Check if upload status is completed
        if (uploadStatusCheck == UploadStatus.Completed) {
            if (matchStatusCheck != null) {
                // Unusable or still-working match states share the in-progress menu and Failed
                // gets the failed menu, while every other match status, and a null one, gets the
                // unidentified menu.
                switch (matchStatusCheck) {
                    case NotWine:
                    case Analyzing:
                    case UnusableBlurry:
                    case UnusableDark:
                    case InProgress:
                    case Unusable:
                        popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
                        break;
                    case Failed:
                        popup.getMenuInflater().inflate(R.menu.compare_failed_actions, popup.getMenu());
                        break;
                    default:
                        popup.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popup.getMenu());
                }
            } else {
                popup.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popup.getMenu());
            }
        } else {
            // RetryFailedUpload is tested first, so a scan with upload Failed and match
            // RetryFailedUpload shows the in-progress menu, not the failed one.
            if (matchStatusCheck == MatchStatus.RetryFailedUpload) {
                popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
            } else {
                // Otherwise a failed upload or a failed match selects the failed menu, and
                // everything else, including both statuses null, falls to in-progress.
                if (uploadStatusCheck == UploadStatus.Failed || matchStatusCheck == MatchStatus.Failed) {
                    popup.getMenuInflater().inflate(R.menu.compare_failed_actions, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
                }
            }
        }

        // These final copies let the anonymous listener read the statuses; they hold the values
        // from when the menu opened, not from click time.
        final MatchStatus finalMatchStatus = matchStatusCheck;
        final UploadStatus finalUploadStatus = uploadStatusCheck;

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                int tag = CompareAdapter.TAG;

                final boolean result;
                switch (item.getItemId()) {
                    // This is the same guarded removal as in the action menu: it is skipped at -1,
                    // and otherwise the item is deleted, removed from the list and announced at
                    // that one index.
                    case R.id.action_remove:
                        Analytics.getInstance().track(AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);
                        int layoutPosition = viewHolder.getLayoutPosition();
                        if (layoutPosition != -1) {
                            adapter.getItem(layoutPosition).delete();
                            adapter.items.remove(layoutPosition);
                            adapter.notifyItemRemoved(layoutPosition);
                        }
                        result = true;
                        break;
                    case R.id.action_retake:
                        Analytics.getInstance().track(AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_RETRY);

                        // The branch uses the captured statuses, so a failed scan posts a retry
                        // event even if its status changed while the menu was open.
                        if (MatchStatus.Failed == finalMatchStatus || UploadStatus.Failed == finalUploadStatus) {
                            EventBus.getDefault().post(new CompareRetryEvent(CompareStatusMenuListener.this.quickCompare));
                        } else {
                            // Attach a user vintage to the scanned label instead of scanning again
                            if (null != quickCompare && null != quickCompare.getLabel_id()) {
                                // Finds the signed-in user's vintage whose local label id equals
                                // the compare's label id; greenDAO's unique() gives null when none
                                // matches and throws when more than one does.
                                QueryBuilder queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
                                WhereCondition userCondition = androidx.appcompat.app.UserQueries.ofSignedInUser(UserVintageDao.Properties.User_id);
                                WhereCondition[] labelConditions = {
                                        UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id())};
                                queryBuilder.where(userCondition, labelConditions);
                                UserVintage userVintage = (UserVintage) queryBuilder.unique();
                                // Only a newly made vintage is inserted, linked to the compare and
                                // saved; an existing one is reused as found, and the new one takes
                                // its local label id from the scan's local id.
                                if (null == userVintage) {
                                    userVintage = new UserVintage();
                                    userVintage.setUser_id(CoreApplication.getUserId());
                                    userVintage.setCreated_at(new Date());
                                    userVintage.setLocal_label_id(CompareStatusMenuListener.this.quickCompare.getLabelScan().getLocal_id());
                                    DaoSession.getUserVintageDao().insert(userVintage);
                                    quickCompare.setUserVintage(userVintage);
                                    quickCompare.update();
                                }

                                // Do labelscan edit
                                LabelScanEditJob editLabelScanJob = new LabelScanEditJob(
                                        quickCompare.getLabelScan(),
                                        userVintage,
                                        Boolean.TRUE, Boolean.TRUE,
                                        null
                                );
                                // The job and the VintageSavedEvent carrying the vintage's local
                                // id are sent for both found and new vintages.
                                CoreApplication.analyticsTracker.addJobInBackground(editLabelScanJob);
                                EventBus.getDefault().post(new VintageSavedEvent(userVintage.getLocal_id()));
                            }
                        }
                        // The row is redrawn after every retake, including when the compare had no
                        // label id and nothing else happened.
                        adapter.notifyItemChanged(viewHolder.getLayoutPosition());
                        result = true;
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });
        popup.show();
    }
}
