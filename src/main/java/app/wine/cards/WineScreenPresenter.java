/*
 * Switches the summary card between its two panels. Each show method makes one of the holder's two
 * views visible and the other gone, so exactly one panel is shown after either call.
 */
package app.wine.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// The wine screen's summary card with two tabs: the highlights and the critics' scores.
public class WineScreenPresenter {
    public static class SummaryItem extends RecyclerView.ViewHolder {
        public final View highlights;
        public final View critics;

        public SummaryItem(View view, View highlights, View critics) {
            super(view);
            this.highlights = highlights;
            this.critics = critics;
        }
    }

    public boolean autoExpandSummary = true;
    public boolean communitySelected = true;

    public void showSummary(SummaryItem item) {
        item.highlights.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE frees the hidden panel's space, so the card takes the height
        // of the panel that is shown.
        item.critics.setVisibility(View.GONE);
    }

    public void showCritics(SummaryItem item) {
        item.highlights.setVisibility(View.GONE);
        item.critics.setVisibility(View.VISIBLE);
    }
}
