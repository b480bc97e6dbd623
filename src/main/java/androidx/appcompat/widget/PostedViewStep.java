package androidx.appcompat.widget;

import android.view.View;

import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.FindFriendsFragment;

import app.elbevik.MerchFeedAdapter;

/**
 * The app's own deferred steps: runs the step chosen by type against target.
 */
public final class PostedViewStep implements Runnable {
    public final Object target;

    public final int type;

    public PostedViewStep(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 7:
                // The first load shows the progress view until the list is filled.
                ((NotificationsActivity) target).progressView.setVisibility(View.VISIBLE);
                return;
            case 10:
                ((ScanningWineListImageActivity) target).advanceScanStep();
                return;
            case 11:
                ((SearchWineActivity) target).getSearchView().requestFocus();
                return;
            case 14:
                FindFriendsFragment.finishLoad(((FindFriendsFragment.SearchCallback) target).outer);
                return;
            case 22: {
                MerchFeedAdapter adapter = (MerchFeedAdapter) target;
                adapter.mainHandler.post(adapter::refreshLoadingFooter);
                return;
            }
            case 24:
                // Posted by the settings screen's preference listener after a dark-mode change.
                // AppCompat has rebuilt the running screens in the new mode by then, and the
                // listener holds no screen of its own, so nothing is left to do.
                return;
            default:
        }
    }
}
