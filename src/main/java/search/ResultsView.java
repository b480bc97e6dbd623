/*
 * Adds a centred, initially hidden progress bar to the results frame and shows or hides it on
 * demand.
 */
package search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

// The search results area, with a spinner over it while results load
public class ResultsView extends FrameLayout {
    final ProgressBar progress;

    public ResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        // FrameLayout draws children in order, so result views added after construction would
        // cover the spinner; moving it to the front keeps it on top.
        progress.bringToFront();
    }
}
