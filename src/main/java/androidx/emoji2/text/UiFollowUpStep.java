/*
 * Runs one deferred UI action chosen by type, casting target to the class that code expects. Codes
 * 4, 6, 7, 9 and 12 act, and other codes do nothing. A target of the wrong class makes the cast
 * throw.
 */
package androidx.emoji2.text;

import android.graphics.BitmapFactory;

import app.content.FriendSearchPresenter;
import app.listeners.WineListItemClickListener;

import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.TopListsDetailsActivity;

/**
 * The app's own deferred steps: runs the step chosen by type against target.
 */
public final class UiFollowUpStep implements Runnable {
    public final Object target;

    public final int type;

    public UiFollowUpStep(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4: {
                NotificationsActivity activity = (NotificationsActivity) target;
                // When the layout is null, this step does nothing.
                if (activity.swipeRefreshLayout != null) {
                    activity.swipeRefreshLayout.setInRefreshState(true);
                }
                return;
            }
            case 6: {
                ScanningWineListImageActivity activity = (ScanningWineListImageActivity) target;
                // Decodes the cached file on the calling thread, then shows the preview and
                // processes the same file.
                activity.scanningFrameImage.setImageBitmap(BitmapFactory.decodeFile(activity.cachedFile.getAbsolutePath()));
                activity.showScanningPreview();
                activity.processImage(activity.cachedFile);
                return;
            }
            case 7:
                // Banner loaded or 2 s passed: the shared-element transition goes on.
                ((TopListsDetailsActivity) target).supportStartPostponedEnterTransition();
                return;
            case 9:
                ((WineListItemClickListener) target).activity.actionButton.performClick();
                return;
            case 12:
                ((FriendSearchPresenter) target).subscription.connect();
                return;
            default:
        }
    }
}
