/*
 * Binds a list of top lists to a RecyclerView, one row each. Each row's root view is the text view
 * itself, so binding casts it and sets the list's name.
 */
package toplists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.List;

import app.ui.click.DispatchingClickListener;

// One row per top list; a tap opens the list's details
public class TopListsAdapter extends RecyclerView.Adapter<TopListsAdapter.TopListHolder> {
    public final Context context;
    public final List<TopList> topLists;

    /**
     * The list is kept as given, not copied, so changes to it show only after the adapter is
     * notified.
     */
    public TopListsAdapter(Context context, List<TopList> topLists) {
        this.context = context;
        this.topLists = topLists;
    }

    @Override
    public TopListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is the one-line layout's text view; attach is false because the
        // RecyclerView adds row views itself.
        return new TopListHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(TopListHolder holder, int position) {
        ((TextView) holder.itemView).setText(topLists.get(position).getName());
        // A fresh listener is set on every bind because holders are reused for other positions.
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder, 24));
    }

    @Override
    public int getItemCount() {
        return topLists.size();
    }

    public static class TopListHolder extends RecyclerView.ViewHolder {
        public TopListHolder(View itemView) {
            super(itemView);
        }
    }
}
