/*
 * UI-thread action for the mixed case screen, chosen by the action code: 0 hides hintView and any
 * other value hides the progress bar. MixedCaseAddToCartRunnable posts it with code 1 when its
 * add-to-cart attempt ends.
 */
package app.ui.actions2;

import android.view.View;

import com.soltator.elbevik.activities.BaseMixedCaseActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseLoadingRunnable implements Runnable {
    public final int action;
    public final MixedCaseActivity activity;

    public MixedCaseLoadingRunnable(MixedCaseActivity MixedCaseActivity, int i) {
        this.action = i;
        this.activity = MixedCaseActivity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                this.activity.hintView.setVisibility(View.GONE);
                break;
            // Every code other than 0 takes this branch, not only 1.
            default:
                BaseMixedCaseActivity activity = this.activity;
                activity.progressBar.hide();
                break;
        }
    }
}
