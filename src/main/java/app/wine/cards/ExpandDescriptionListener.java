/*
 * A click handler for a description card. The first tap shows the description's full text, then
 * removes the card's own click handler, so expanding happens only once.
 */
package app.wine.cards;

import android.view.View;

// Expand description.
public class ExpandDescriptionListener implements View.OnClickListener {
    /**
     * The adapter whose nested adapter is refreshed after the description expands.
     */
    public final WineDescriptionAdapter owner_;
    public final WineDescriptionAdapter.DescriptionViewHolder holder_;

    public ExpandDescriptionListener(WineDescriptionAdapter owner, WineDescriptionAdapter.DescriptionViewHolder holder) {
        this.owner_ = owner;
        this.holder_ = holder;
    }

    @Override public void onClick(View v) {
        // Lifting the line limit shows the whole description; later binds only reset the text, so
        // the card stays expanded.
        holder_.descriptionText.setMaxLines(Integer.MAX_VALUE);
        // Clearing the listener stops further taps from re-running the expansion.
        holder_.itemView.setOnClickListener(null);
        // A full refresh makes the list measure the card again at its new height.
        owner_.adapter.notifyDataSetChanged();
    }
}
