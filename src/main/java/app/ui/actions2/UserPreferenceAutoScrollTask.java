/*
 * Timer task that reads the preference pager's current page and hands it, with this task and mode
 * 3, to a UiTaskRunnable run on the UI thread.
 */
package app.ui.actions2;

import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.listeners.UiTaskRunnable;

import java.util.TimerTask;

public class UserPreferenceAutoScrollTask extends TimerTask {
    public final UserPreferenceActivity activity;

    public UserPreferenceAutoScrollTask(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The page is read on the timer's thread, so it may change before the UI-thread runnable
        // uses the value captured here.
        final int[] scrollTo = {activity.binding.viewPager.getCurrentItem()};
        activity.runOnUiThread(new UiTaskRunnable(this, scrollTo[0], 3));
    }
}
