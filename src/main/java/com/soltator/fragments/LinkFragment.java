/*
 * Lists the strings from the "links" argument as plain text rows in a recycler built in code. Each
 * row gets a click listener that carries its link.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ReviewsByTasteClickListener;

// The links handed in "links", one a row; a row opens its link.
public class LinkFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // requireArguments throws if no bundle was set, while a bundle without "links" gives null,
        // which the adapter turns into an empty list.
        recyclerView.setAdapter(new LinkHolder(requireArguments().getStringArray("links")));
        return recyclerView;
    }

    public static class LinkHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final String[] links;

        public LinkHolder(String[] links) {
            // A null array becomes empty so that counting and binding never dereference null; a
            // given array is kept as is, not copied.
            this.links = links == null ? new String[0] : links;
        }

        @Override
        public int getItemCount() {
            return links.length;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(links[position]);
            // A new listener is set on each bind, so a recycled row opens the link at its current
            // position.
            holder.itemView.setOnClickListener(new ReviewsByTasteClickListener(this, holder, links[position], 1));
        }
    }
}
