/*
 * Binds a list of onboarding choice rows, each a single TextView whose text, colors, background
 * and leading icon follow the item's selected flag. Callers fill the public item list, and the
 * click listener is wired once per created holder.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.ActivityTransitions;
import app.content.ProfileOnboarding;
import app.listeners.ClickDispatcher;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class OnboardingItemAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the adapter shows no rows until a caller adds items.
     */
    public List<OnboardingItem> items = new ArrayList<>();
    public final FragmentActivity activity;
    public final ProfileOnboarding.ProfileType profileType;

    public static class OnboardingItem {

        public final int textResId;
        /**
         * Drives every selected or unselected styling choice made in onBindViewHolder.
         */
        public final boolean selected;
        public final String label;

        public OnboardingItem(int textResId, boolean selected, String label) {
            this.selected = selected;
            this.textResId = textResId;
            this.label = label;
        }
    }
    public static class OnboardingItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;
        public OnboardingItemViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.text_view);
        }
    }

    public OnboardingItemAdapter(FragmentActivity activity, ProfileOnboarding.ProfileType profileType) {
        this.activity = activity;
        this.profileType = profileType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns OnboardingItemViewHolder.
        OnboardingItemViewHolder holder = (OnboardingItemViewHolder) viewHolder;
        final OnboardingItem item = items.get(position);
        // Each styling call picks one of two resources from item.selected, so a rebind after the
        // flag changes fully switches the look: a selected row gets the cash color, bright
        // background and check icon, an unselected one the cork color, rounded shape and empty
        // circle.
        holder.textView.setTextColor(ActivityTransitions.ColorLoader.getColor(activity, item.selected ? R.color.cash_bold : R.color.cork_bold));
        holder.textView.setText(item.textResId);
        holder.textView.setBackgroundResource(item.selected ? R.drawable.cash_bright_background : R.drawable.rounded_button_shape);
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(item.selected ? R.drawable.ic_circlecheck_24 : R.drawable.ic_circle_24, 0, 0, 0);
        holder.textView.setCompoundDrawableTintList(ActivityTransitions.getColorStateList(activity, item.selected ? R.color.cash : R.color.cork));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View v = com.google.android.gms.internal.mlkit_common.SmallHelpers.inflate(parent, R.layout.item_profile_onboarding, parent, false);
        final OnboardingItemViewHolder holder = new OnboardingItemViewHolder(v);
        // Set here instead of in onBindViewHolder, so a recycled holder keeps a single listener
        // that receives this adapter and the holder.
        holder.textView.setOnClickListener(new ClickDispatcher(this, holder, 3));
        return holder;
    }
}
