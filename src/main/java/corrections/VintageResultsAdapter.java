/*
 * Two view types share one list. Positions below vintages.size() are vintage rows (type 0), and
 * the single extra position shown while loading is the progress row (type 1). getItemCount,
 * getItemViewType and onBindViewHolder all split on that same bound. Any change to vintages needs
 * a notify call before the list shows it.
 */
package corrections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

/**
 * The vintages found for a correction, one row each with the wine name and year; while loading, a
 * progress row follows them.
 */
public class VintageResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Vintage> vintages = new ArrayList<>();
    public boolean loading;

    public void setLoading(boolean loading) {
        // Only an actual change redraws the list; setting the same state again does nothing.
        if (this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 vintages while loading gives 4 items, the last of which is the progress
        // row.
        return vintages.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < vintages.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Vintage rows use the platform's two-line list item layout, and the progress row is a
        // bare ProgressBar.
        View view = viewType == 0 ? LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)
                : new ProgressBar(parent.getContext());
        // An anonymous holder is enough because binding looks up the text views by id each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The progress row has nothing to bind, so only positions inside the list are filled.
        if (position < vintages.size()) {
            Vintage vintage = vintages.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : null);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(vintage.getYear());
        }
    }
}
