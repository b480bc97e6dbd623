/*
 * Lists quick compares, each row showing its label scan's match status as text. On every bind the
 * row's click listener is chosen by that status: CompareActionMenuListener for Matched,
 * CompareStatusMenuListener otherwise, both given the adapter, row view, compare and holder.
 * Callers fill the public items list.
 */
package app.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;

import java.util.ArrayList;
import java.util.List;

// The label scans being compared: a matched one opens the action menu, any other the status menu
public class CompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TAG = 0;

    public final Context activity;
    public final List<QuickCompare> items = new ArrayList<>();

    public CompareAdapter(Context activity) {
        this.activity = activity;
    }

    public QuickCompare getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuickCompare compare = items.get(position);
        LabelScan scan = compare.getLabelScan();
        // A compare without a scan gets a null status, which String.valueOf shows as "null" and
        // which takes the status-menu branch.
        MatchStatus status = scan != null ? scan.getMatch_status() : null;
        ((TextView) holder.itemView).setText(String.valueOf(status));
        // Set on each bind because a recycled row may move between a matched and an unmatched
        // compare.
        holder.itemView.setOnClickListener(status == MatchStatus.Matched
                ? new CompareActionMenuListener(this, holder.itemView, compare, holder)
                : new CompareStatusMenuListener(this, holder.itemView, compare, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
