/*
 * One class serves two callbacks and casts target to fit each. As a pull-to-refresh listener, its
 * target must be a BaseWineListActivity. As a preference click listener, its target must be a
 * SettingsBaseFragment. The kind value is stored alongside the target but neither callback reads
 * it. A target of the wrong type therefore fails at the cast.
 */
package app.queue;

import android.content.Intent;

import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.settings.SettingsBaseFragment;

import soltator.web.app.R;

// 3: a wine list's pull to refresh; 20: settings' "share the app"
public class QueuedJob implements Preference.OnPreferenceClickListener, SwipeRefreshLayout.OnRefreshListener {

    public final Object target;
    public final int kind;

    public QueuedJob(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        BaseWineListActivity activity = (BaseWineListActivity) target;
        // Writing the filter's current value back makes LiveData notify its observers again, which
        // reapplies the same filters.
        activity.filterViewModel.filterItems.setValue(activity.filterViewModel.filterItems.getValue());
        // The spinner is stopped at once; this does not wait for new items.
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsBaseFragment fragment = (SettingsBaseFragment) target;
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.tell_a_friend_twitter_message));
        // The chooser lets the user pick which app shares the plain-text message.
        fragment.startActivity(Intent.createChooser(share, fragment.getString(R.string.share_using)));
        // Returning true marks the click as handled.
        return true;
    }
}
