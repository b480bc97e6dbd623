/*
 * Shows one pill per SocialNetwork2 constant, in declaration order, and highlights the pill equal
 * to the selected field. Rows come straight from the enum, so the count and positions are fixed.
 * onCreateViewHolder attaches a row click listener made from the adapter and the holder. bindPill
 * chooses the background, icon and text color from the constant depending on whether it is
 * selected.
 */
package app.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import androidx.core.content.ContextCompat;
import app.callbacks.FilterCallbacks;

public class SocialNetworkPillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FilterCallbacks selectionState;
    /**
     * A null value highlights no pill; after a change, pills restyle only when they are rebound.
     */
    public SocialNetwork2 selected;

    public SocialNetworkPillAdapter(FilterCallbacks selectionState) {
        this.selectionState = selectionState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final PillViewHolder viewHolder = new PillViewHolder(
                com.google.android.gms.internal.mlkit_common.SmallHelpers.inflate(parent, R.layout.social_network_pill_item, parent, false)
        );
        
        // The listener is attached once when the holder is created and is not replaced on
        // rebinding.
        viewHolder.label.setOnClickListener(new com.stripe.android.view.ListRowClickListener(this, viewHolder, 6));

        return viewHolder;
    }

    public final void bindPill(PillViewHolder viewHolder, SocialNetwork2 item) {
        Context context = viewHolder.itemView.getContext();

        int iconRes;
        int colorRes;

        // A selected pill uses its own selected background, selected icon and colorRes, and any
        // other pill uses the plain background and icon with smoke_light text. For example, GOOGLE
        // has the same icon and smoke_light in both states, so only its background changes.
        if (item.equals(selected)) {
            viewHolder.label.setBackgroundResource(item.selectedBackgroundRes);
            iconRes = item.selectedIconRes;
            colorRes = item.colorRes;
        } else {
            viewHolder.label.setBackgroundResource(item.backgroundRes);
            iconRes = item.iconRes;
            colorRes = R.color.smoke_light;
        }

        viewHolder.label.setTextColor(ContextCompat.getColor(context, colorRes));
        
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its intrinsic
        // width and height first, and the resource must resolve because the result is used without
        // a null check.
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes);
        drawable.setBounds(
                0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()
        );
        
        viewHolder.label.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PillViewHolder viewHolder = (PillViewHolder) holder;
        // The position indexes values() directly, so position n is the nth declared constant; for
        // example, position 1 is GOOGLE.
        SocialNetwork2 item = SocialNetwork2.values()[position];

        viewHolder.label.setText(viewHolder.itemView.getResources().getText(item.labelRes));
        bindPill(viewHolder, item);
    }

    @Override
    public int getItemCount() {
        return SocialNetwork2.values().length;
    }

    public class PillViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public PillViewHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.social_network);
        }
    }

    public enum SocialNetwork2 {
        FACEBOOK(R.string.facebook_friends, R.drawable.icon_facebook_fill_16pt, R.drawable.icon_facebook_fill_selected_16pt, R.drawable.social_pill_item_facebook_background, R.drawable.social_pill_filter_item_facebook_selected_background, R.color.glass_bright),
        GOOGLE(R.string.gmail_contacts, R.drawable.ic_gmail_16pt, R.drawable.ic_gmail_16pt, R.drawable.social_pill_item_google_background, R.drawable.social_pill_filter_item_google_selected_background, R.color.smoke_light),
        TWITTER(R.string.twitter_friends, R.drawable.icon_twitter_fill_16pt, R.drawable.icon_twitter_fill_selected_16pt, R.drawable.social_pill_item_twitter_background, R.drawable.social_pill_filter_item_twitter_selected_background, R.color.glass_bright);

        public final int backgroundRes;
        public final int iconRes;
        public final int labelRes;
        public final int selectedIconRes;
        public final int selectedBackgroundRes;
        /**
         * This text color is applied only while the constant is selected.
         */
        public final int colorRes;

        /**
         * Arguments come in the order label, icon, selected icon, background, selected background,
         * color, which is not the field order above, so each entry must follow this order.
         */
        SocialNetwork2(int labelRes, int iconRes, int selectedIconRes, int backgroundRes,
                      int selectedBackgroundRes, int colorRes) {

            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            this.backgroundRes = backgroundRes;
            this.selectedBackgroundRes = selectedBackgroundRes;
            this.colorRes = colorRes;
        }
    }
}
