/*
 * Shows a fixed register-now prompt in the feed. createViewHolder inflates the row and attaches a
 * click listener to the text, built with this adapter as its owner. The holder is complete at
 * creation, so neither onBindViewHolder overload sets anything per position.
 */
package activityfeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import adapters.WrapperAdapter;

/**
 * Adapter for the register now text that is shown in the feed.
 */
public class RegisterNowAdapter extends FeedAdapter {
    public static final int VIEW_TYPE = 0;

    public static class RegisterNowViewHolder extends FeedViewHolder {
        public final TextView registerNowText;

        public RegisterNowViewHolder(View view) {
            super(view);
            registerNowText = view.findViewById(R.id.register_now);
        }
    }

    public RegisterNowAdapter(WrapperAdapter wrapper, FragmentActivity activity) {
        super(wrapper, activity);
    }

    @Override
    public FeedViewHolder newViewHolder(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public RegisterNowViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_register_now, parent, false);
        RegisterNowViewHolder holder = new RegisterNowViewHolder(v);

        // Set once per holder; recycling reuses it, since the prompt doesn't depend on the
        // position.
        holder.registerNowText.setOnClickListener(new com.stripe.android.paymentsheet.CallToActionClickListener(this, 28));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException if a holder of another type is passed in.
        RegisterNowViewHolder registerNowViewHolder = (RegisterNowViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        RegisterNowViewHolder registerNowViewHolder = (RegisterNowViewHolder) holder;
    }
}
