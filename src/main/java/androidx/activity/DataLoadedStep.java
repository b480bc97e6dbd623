/*
 * Runs one deferred action chosen by the type code, casting target to the class that code expects.
 * Codes 4, 8, 10, 12, 18, 21, 26 and 27 have actions, and any other code does nothing. A target of
 * the wrong class makes the cast throw.
 */
package androidx.activity;

import android.graphics.BitmapFactory;

import app.content.SmartLockHelper;
import app.explore.ExplorePresenter;
import app.explore.VintageView;
import app.listeners.VintageMedianPriceCallback;
import app.viewmodels.VintageDetailViewModel;
import app.wine.cards.ReviewsFragment;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.fragments.FindFriendsFragment;

/**
 * The app's own deferred steps: runs the step chosen by type against target.
 */
public final class DataLoadedStep implements Runnable {
    public final Object target;

    public final int type;

    public DataLoadedStep(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4:
                // Debug menu: the kill-switch check runs again on the next start of the main screen.
                com.soltator.CoreApplication.instance.getPreferences().edit().remove("kill_switch_2022.10.1").commit();
                return;
            case 8: {
                ScanningWineListImageActivity scanActivity = (ScanningWineListImageActivity) target;
                // Decodes the cached image on the calling thread before the preview is shown and
                // the same file is processed.
                scanActivity.scanningFrameImage.setImageBitmap(BitmapFactory.decodeFile(scanActivity.cachedFile.getAbsolutePath()));
                scanActivity.showScanningPreview();
                scanActivity.processImage(scanActivity.cachedFile);
                return;
            }
            case 10: {
                // Off the UI thread: the screen works out the value for money from the median price.
                VintageDetailsActivity.loadValueForMoney(((VintageMedianPriceCallback) target).activity);
                return;
            }
            case 12: {
                ReviewsFragment fragment = (ReviewsFragment) target;
                fragment.postPending = false;
                fragment.showReviews();
                return;
            }
            case 18:
                ((FindFriendsFragment) ((SmartLockHelper) target).listener).onClear();
                return;
            case 21: {
                VintageDetailViewModel viewModel = (VintageDetailViewModel) target;
                // Fetches again with the id of the vintage the view model already holds, so
                // vintage must be set.
                viewModel.fetchVintageDetails(viewModel.vintage.getId());
                return;
            }
            case 26:
                ((ExplorePresenter) target).onResultsLoaded();
                return;
            case 27:
                ((VintageView) target).onVintageLoaded();
                return;
            default:
        }
    }
}
