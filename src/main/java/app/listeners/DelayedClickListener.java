/*
 * A debounced click listener on the unmatched preview screen that opens the help center; interval
 * goes to the DebouncedClickListener constructor.
 */
package app.listeners;

import android.view.View;

import app.injection.DebouncedClickListener;

import com.soltator.activities.UnmatchedPreviewActivity;

import helpers.HelpCenter;

public class DelayedClickListener extends DebouncedClickListener {
    public final UnmatchedPreviewActivity activity;

    public DelayedClickListener(UnmatchedPreviewActivity activity, long interval) {
        super(interval);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        HelpCenter.open(activity);
    }
}
