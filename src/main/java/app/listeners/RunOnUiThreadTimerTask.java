/*
 * A timer task that, when it fires, posts the given runnable to the top-lists details activity's
 * UI thread.
 */
package app.listeners;

import com.soltator.activities.TopListsDetailsActivity;

import java.util.TimerTask;

public class RunOnUiThreadTimerTask extends TimerTask {
    public final TopListsDetailsActivity activity;
    public final Runnable runnable;

    public RunOnUiThreadTimerTask(TopListsDetailsActivity topListsDetailsActivity, Runnable runnable2) {
        this.activity = topListsDetailsActivity;
        this.runnable = runnable2;
    }

    @Override
    public void run() {
        // The timer runs this off the main thread, so the work is handed over rather than run
        // here.
        this.activity.runOnUiThread(this.runnable);
    }
}
