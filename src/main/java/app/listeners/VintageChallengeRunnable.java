/*
 * Decides what to show after a vintage detail action. During an active adventure, for a scanned
 * vintage opened from a scan, it looks up adventures matching the action and posts the results to
 * the UI thread. Otherwise it posts a challenge dialog if the activity allows one. The count is
 * passed unchanged to whichever runnable is posted.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Challenge;

import app.adventures.AdventureManager;
import tasks.ResultsRunnable;
import app.content.MerchantSearchSource;

public final class VintageChallengeRunnable implements Runnable {
    public final VintageDetailsActivity activity;
    public final Challenge.Action action;
    public final int count;

    public VintageChallengeRunnable(VintageDetailsActivity vintageDetailsActivity, Challenge.Action action, int i) {
        this.activity = vintageDetailsActivity;
        this.action = action;
        this.count = i;
    }

    @Override
    public final void run() {
        VintageDetailsActivity vintageDetailsActivity = this.activity;
        Challenge.Action action = this.action;
        int i = this.count;
        // All three conditions must hold; if any fails, the challenge branch is tried instead.
        if (AdventureManager.isActive() && vintageDetailsActivity.scannedVintage != null && MerchantSearchSource.SCAN.equals(vintageDetailsActivity.searchSource)) {
            vintageDetailsActivity.runOnUiThread(new ResultsRunnable(vintageDetailsActivity, AdventureManager.getInstance().findAdventures(vintageDetailsActivity.scannedVintage, action), i, 1));
        } else if (vintageDetailsActivity.canShowChallenge()) {
            vintageDetailsActivity.runOnUiThread(new ChallengeDialogRunnable(vintageDetailsActivity, i));
        }
    }
}
