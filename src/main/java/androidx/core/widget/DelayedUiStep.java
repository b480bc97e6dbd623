package androidx.core.widget;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.wine_adventure.activities.QuizActivity;

import app.content.LogoutTask;

/**
 * The app's own deferred steps: runs the step chosen by type against target.
 */
public final class DelayedUiStep implements Runnable {
    public final Object target;

    public final int type;

    public DelayedUiStep(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1:
                // The profile is written off the main thread.
                new Thread(new app.tasks.ActionRunnable(target, 0)).start();
                return;
            case 6:
                // Signed-out users see the add-friends button only after the first screen settled.
                ((MainActivity) target).setFabVisible(true);
                return;
            case 7: {
                NotificationsActivity activity = (NotificationsActivity) target;
                if (activity.swipeRefreshLayout != null) {
                    activity.swipeRefreshLayout.setInRefreshState(true);
                }
                return;
            }
            case 8:
                ((SplashActivity) target).startApp();
                return;
            case 9: {
                // REMOVE_DATA: the user's data goes first, the upgrade then starts on the UI thread.
                UpgradingActivity activity = (UpgradingActivity) target;
                LogoutTask.clearUserData(false, true, false, true);
                activity.runOnUiThread(activity::startUpgrade);
                return;
            }
            case 13:
                ((Chip) target).performClick();
                return;
            case 16:
                ((View) target).setVisibility(View.GONE);
                return;
            case 21:
                ((QuizActivity) target).showCompleted();
                return;
            default:
        }
    }
}
