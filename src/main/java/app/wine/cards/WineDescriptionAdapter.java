/*
 * A card adapter that shows a wine description, expandable with a tap, with a translate button
 * shown only when translation is allowed. The text, host activity and translatable flag are fixed
 * at construction. Each holder's click handlers are attached once, when the holder is created, and
 * each bind only sets the text. The expand and translate listeners read the adapter's fields back
 * through their owner reference.
 */
package app.wine.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WrapperAdapter;

import soltator.web.app.R;

public class WineDescriptionAdapter extends CardAdapter {
    public final String description;
    public final FragmentActivity activity;

    /**
     * True if the description can be translated.
     */
    public final boolean translatable;

    public WineDescriptionAdapter(WrapperAdapter wrapped, FragmentActivity activity, String description, boolean translatable) {
        super(wrapped);
        this.activity = activity;
        this.description = description;
        this.translatable = translatable;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        DescriptionViewHolder dh = new DescriptionViewHolder(com.google.android.gms.internal.mlkit_common.SmallHelpers.inflate(parent,
                R.layout.wine_description_card_layout, parent, false));
        // The expand listener receives this holder so it can lift the line limit on its text view.
        dh.itemView.setOnClickListener(new ExpandDescriptionListener(this, dh));

        // Hide by default.
        dh.translateButton.setVisibility(View.GONE);

        // The flag is read when the holder is built, so it applies to every holder this adapter
        // creates.
        if (translatable) {
            dh.translateButton.setVisibility(View.VISIBLE);
            // The translate listener reads the description and activity from this adapter when it
            // is clicked.
            dh.translateButton.setOnClickListener(new TranslateClickListener(this));
        }

        return dh;
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        DescriptionViewHolder dh = (DescriptionViewHolder) holder;

        // Only the text is set on bind; the expanded state set by the click listener stays on the
        // view.
        dh.descriptionText.setText(description);
    }

    public static class DescriptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionText;
        public final TextView translateButton;

        public DescriptionViewHolder(View v) {
            super(v);
            descriptionText = v.findViewById(R.id.wine_description_text);
            translateButton = v.findViewById(R.id.translate);
        }
    }
}
