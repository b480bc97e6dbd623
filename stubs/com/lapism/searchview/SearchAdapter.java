/*
 * Holds recent queries in memory, newest first, a repeated query moving to the top; each row is a
 * TextView whose tap reports its current position.
 */
package com.lapism.searchview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Stand-in for lapism's search suggestion adapter (not served): lists the recent queries, newest
 * first, and reports a tap on one.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener onItemClickListener;

    private final List<String> recent = new ArrayList<>();

    public SearchAdapter(Context context) {
    }

    public void addRecentQuery(String query) {
        recent.remove(query);
        recent.add(0, query);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setId(R.id.textView_item_text);
        text.setPadding(32, 24, 32, 24);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(recent.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return recent.size();
    }
}
