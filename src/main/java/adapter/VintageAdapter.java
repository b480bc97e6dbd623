/*
 * Holds a list of Vintage items for a RecyclerView and draws each as a two-line platform row with
 * the wine name and year. setVintages replaces the whole list and redraws it. Each row's click
 * goes to a DispatchingClickListener built once per holder from this adapter, the holder and 6.
 * Binding reads only the vintages list; the other fields are filled by the constructors or left
 * for callers to set. The short constructor takes the fragment manager from the activity and
 * leaves the tracking properties and id null.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics.AnalyticsEvent;
import app.content.MerchantSearchSource;
import app.ui.click.DispatchingClickListener;
import feed.MarketCardType;

/**
 * A list of vintages, one row each with the wine name and year. Tapping a row asks for its price:
 * with a fragment manager the quantity picker opens, without one a price request is posted.
 */
public class VintageAdapter extends RecyclerView.Adapter<VintageAdapter.VintageViewHolder> {
    public static final int DEFAULT_POSITION = 0;
    public final FragmentActivity activity;
    public final AnalyticsEvent analyticsEvent;
    public final MerchantSearchSource source;
    public final FragmentManager fragmentManager;
    public final Serializable[] trackingProperties;
    public final String trackingId;
    public final MarketCardType feedbackAction;
    public final List<Vintage> vintages = new ArrayList<>();
    public String bandName;
    public boolean embedded;
    public Object host;
    public Long merchantId;
    public Long selectedMerchantId;

    public static class VintageViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView yearText;

        public VintageViewHolder(View view) {
            super(view);
            nameText = view.findViewById(android.R.id.text1);
            yearText = view.findViewById(android.R.id.text2);
        }
    }

    /**
     * fragmentManager arrives as Object and is cast, so a value of another type throws
     * ClassCastException here while null passes through; the boolean argument is not stored.
     */
    public VintageAdapter(FragmentActivity activity, AnalyticsEvent analyticsEvent, MerchantSearchSource source, boolean unused,
                          Object fragmentManager, Serializable[] trackingProperties, String trackingId, MarketCardType feedbackAction) {
        this.activity = activity;
        this.analyticsEvent = analyticsEvent;
        this.source = source;
        this.fragmentManager = (FragmentManager) fragmentManager;
        this.trackingProperties = trackingProperties;
        this.trackingId = trackingId;
        this.feedbackAction = feedbackAction;
    }

    public VintageAdapter(FragmentActivity activity, AnalyticsEvent analyticsEvent, MerchantSearchSource source, boolean unused, MarketCardType feedbackAction) {
        // Supplies the activity's support fragment manager, with null tracking properties and
        // tracking id.
        this(activity, analyticsEvent, source, unused, activity.getSupportFragmentManager(), null, null, feedbackAction);
    }

    public void setVintages(List<Vintage> list) {
        vintages.clear();
        // The elements are copied, so later changes to the caller's list show only after another
        // setVintages; a null list throws after the clear, leaving the adapter empty.
        vintages.addAll(list);
        notifyDataSetChanged();
    }

    public List<Vintage> getItems() {
        return vintages;
    }

    public Vintage getVintage(int position) {
        // Any out-of-range position, including -1, gives null instead of throwing.
        return position >= 0 && position < vintages.size() ? vintages.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }

    @Override
    public VintageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VintageViewHolder holder = new VintageViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        // A band's wines stand side by side
        holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // One listener per holder, created here and reused each time the holder is bound again.
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder, 6));
        return holder;
    }

    @Override
    public void onBindViewHolder(VintageViewHolder holder, int position) {
        Vintage vintage = vintages.get(position);
        holder.nameText.setText(vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : null);
        holder.yearText.setText(vintage.getYear());
    }
}
