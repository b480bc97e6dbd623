/*
 * Shows vintages as one-line text rows and opens a WineOrderDialog for the one tapped. Each tap
 * first tracks the adapter's analytics event with the current band type and the action "Open
 * wine". It then builds the dialog with the vintage id and the merchant source. The vintages list
 * is filled from outside, and refresh redraws every row after it changes.
 */
package app.profile;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.content.MerchantSearchSource;
import app.content.WineOrderDialog;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

// Vintages in a row of wine cards; a tap opens the wine's order dialog
public class VintageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FragmentActivity activity;
    public final Analytics.AnalyticsEvent event;
    public final MerchantSearchSource source;
    public final boolean compact;
    public final Object feedbackAction;
    public final List<Vintage> vintages = new ArrayList<>();
    public boolean inBand;
    public String bandId;
    /**
     * Read when a row is tapped, not when it is bound, so a new value shows in taps on rows
     * already on screen.
     */
    public String bandType;

    public VintageListAdapter(FragmentActivity activity, Analytics.AnalyticsEvent event, MerchantSearchSource source,
                              boolean compact, Object feedbackAction) {
        this.activity = activity;
        this.event = event;
        this.source = source;
        this.compact = compact;
        this.feedbackAction = feedbackAction;
    }

    public void refresh() {
        // Redraws all rows; nothing here sends item-level changes, so any edit to vintages should
        // end with this call.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vintage vintage = vintages.get(position);
        ((TextView) holder.itemView).setText((vintage.getLocal_wine() != null ? vintage.getLocal_wine().name + " " : "") + vintage.getYear());
        // The lambda captures this bind's vintage, so a recycled row opens the wine it now shows.
        holder.itemView.setOnClickListener(v -> {
            Analytics.getInstance().track(event, "Band type", bandType, "Action", "Open wine");
            WineOrderDialog dialog = new WineOrderDialog(activity);
            dialog.setVintageId(vintage.getId());
            // Set before show, so the dialog has its source when it opens.
            dialog.source = source;
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }
}
