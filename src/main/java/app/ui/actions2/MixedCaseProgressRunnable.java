/*
 * UI-thread action for the mixed case screen, chosen by the action code: 0 hides noticeView and
 * any other value hides the progress bar.
 */
package app.ui.actions2;

import android.view.View;

import com.soltator.elbevik.activities.BaseMixedCaseActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseProgressRunnable implements Runnable {
    public final int action;
    public final MixedCaseActivity activity;

    public MixedCaseProgressRunnable(MixedCaseActivity MixedCaseActivity, int i) {
        this.action = i;
        this.activity = MixedCaseActivity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                this.activity.noticeView.setVisibility(View.GONE);
                break;
            // Every code other than 0 takes this branch, so an unexpected code still hides the
            // progress bar rather than doing nothing.
            default:
                BaseMixedCaseActivity activity = this.activity;
                activity.progressBar.hide();
                break;
        }
    }
}
