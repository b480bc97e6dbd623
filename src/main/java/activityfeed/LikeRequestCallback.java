/*
 * Runs when RequestExecutor reports success for a like toggle. When the network is available it
 * disables the button, finds the item through the holder's position, enqueues a like or unlike
 * worker, reloads the user context and statistics onto the item, and posts a TaskRunnable on the
 * button 400 ms later. Offline, it shows the adapter's notice and flips the toggle back.
 */
package activityfeed;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import analytics.Analytics;
import app.config.AppFlags;
import app.database.DaoSession;
import soltator.dispatch.TaskRunnable;
import app.content.RequestExecutor;

public final class LikeRequestCallback implements RequestExecutor.RequestCallback {
    public final FeedAdapter adapter;
    public final CompoundButton button;
    public final FeedAdapter.FeedViewHolder holder;
    /**
     * The checked state given to the toggle listener; it picks like versus unlike, whatever the
     * button shows later.
     */
    public final boolean isChecked;

    public LikeRequestCallback(FeedAdapter adapter, CompoundButton button, FeedAdapter.FeedViewHolder holder, boolean isChecked) {
        this.adapter = adapter;
        this.button = button;
        this.holder = holder;
        this.isChecked = isChecked;
    }

    @Override
    public final void onSuccess() {
        if (AppFlags.isNetworkAvailable()) {
            button.setEnabled(false);
            // A holder no longer bound to a position skips the lookup and enqueueing; only the
            // button disable above has happened.
            if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                // The holder position is an outer position, so it goes through toItemIndex before
                // indexing items.
                ActivityItemBase item = adapter.getItem(adapter.toItemIndex(holder.getBindingAdapterPosition()));
                if (isChecked) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_ACTIVATIONS_LIKE);
                    ActivityLikeWorker.enqueue(item.id);
                } else {
                    ActivityUnlikeWorker.enqueue(item.id, null);
                }
                Activity activity = DaoSession.getActivityDao().load(item.id);
                ActivityStatistics statistics = DaoSession.getActivityStatisticsDao().load(item.id);
                // Takes the user context from the freshly loaded Activity row and the statistics
                // from their own table, both by item id.
                item.user_context = activity.getUserContext();
                item.statistics = statistics;
                button.postDelayed(new TaskRunnable(adapter, button, 17), 400L);
            }
        } else {
            adapter.showOfflineNotice();
            // Revert the toggle, the like could not be sent
            button.setChecked(!button.isChecked());
        }
    }
}
