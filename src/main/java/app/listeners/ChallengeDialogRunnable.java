package app.listeners;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.VintageDetailsActivity;

import soltator.web.app.R;

// On the UI thread: asks the user to rate the wine, which is what the challenge counts.
public class ChallengeDialogRunnable implements Runnable {
    public final VintageDetailsActivity activity;
    public final int count;

    public ChallengeDialogRunnable(VintageDetailsActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.challenge_rate_prompt)
                .setPositiveButton(R.string.rate_this_wine, (dialog, which) -> activity.openReview(null))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
