/*
 * Smoothly scrolls the scanning activity's list to position 3, the fourth row because positions
 * start at 0, when the runnable runs.
 */
package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

public class ScrollToThirdRunnable implements Runnable {
    public final ScanningWineListImageActivity activity;

    public ScrollToThirdRunnable(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.smoothScrollToPosition(3);
    }
}
