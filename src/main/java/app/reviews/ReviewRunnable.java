/*
 * Adds the fetched review's note to the given layout as a new text line, then makes the layout
 * visible. Its caller runs or posts it. Because it changes views, it must run on the main thread.
 * The fragment and kind are kept but not read in run.
 */
package app.reviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

// Shows the fetched community review in the wine promo's review box.
public class ReviewRunnable implements Runnable {
    public final WinePromoFragment fragment;
    public final LinearLayout layout;
    public final ReviewBackend review;
    public final int kind;

    public ReviewRunnable(WinePromoFragment fragment, LinearLayout layout, ReviewBackend review, int kind) {
        this.fragment = fragment;
        this.layout = layout;
        this.review = review;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A new TextView is made on every run, so running twice adds the note twice.
        TextView note = new TextView(layout.getContext());
        note.setText(review.getNote());
        layout.addView(note);
        // Made visible only after the note is added, so this path never shows an empty box.
        layout.setVisibility(View.VISIBLE);
    }
}
