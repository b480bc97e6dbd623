/*
 * Shows one filter's options as a list of text rows built in code, taking the options and the
 * filter's facet from the host activity, which must implement FilterHost. A row is highlighted
 * when its label is among the facet's ids. Tapping a row toggles its label in the facet the host
 * returns, redraws that row and notifies the host. The top-level adapter, TypeCallback, gives
 * SelectCallback options a FacetClickListener in place of the plain toggle.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.FacetClickListener;
import app.listeners2.FilterValueClickListener;

// The values of one search filter; a value with children opens them in place or in a nested list.
public class FilterTypeFragment extends Fragment {
    /**
     * The key passed to the host's getValues and getFacet when the view is created and when a
     * value is toggled.
     */
    public FilterSelectActivity.SelectCallback filter;
    public FilterHost filterHost;
    public boolean nested;
    public RecyclerView recyclerView;

    // The search screen that holds the filters.
    public interface FilterHost {
        /**
         * With create false the host may return null, which isFacetSelected and the bind step
         * handle. selectItem relies on a non-null result when create is true.
         */
        Facet getFacet(Object filter, boolean create);

        List<FilterSelectActivity.FilterOption> getValues(Object filter);

        void onFilterChanged();

        WineExplorerSearch getSearch();
    }

    /**
     * Reads the facet without creating it. Returns false when there is no facet or no ids list;
     * otherwise returns whether the option's label is among the ids.
     */
    public static boolean isFacetSelected(FilterTypeFragment fragment, FilterSelectActivity.SelectCallback option) {
        Facet facet = fragment.filterHost.getFacet(fragment.filter, false);
        return facet != null && facet.ids != null && facet.ids.contains(option.label);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        filterHost = (FilterHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The facet is requested with create true, so the host may make it as soon as the list is
        // shown.
        recyclerView.setAdapter(new TypeCallback(filterHost.getValues(filter), filterHost.getFacet(filter, true)));
        return recyclerView;
    }

    public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Named apart from the outer-instance field that javac makes itself
        public final FilterTypeFragment outerFragment = FilterTypeFragment.this;
        public final List<FilterSelectActivity.FilterOption> items;
        public Facet facet;
        public final Object listener;

        public FilterAdapter(List<FilterSelectActivity.FilterOption> items, Facet facet, Object listener) {
            // A copy, so later changes to the host's list do not shift positions under the
            // adapter.
            this.items = new ArrayList<>(items);
            this.facet = facet;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterSelectActivity.FilterOption item = items.get(position);
            ((TextView) holder.itemView).setText(item.label);
            // Reads the facet captured at construction, not the one the host currently returns.
            holder.itemView.setSelected(facet != null && facet.ids != null && facet.ids.contains(item.label));
            // A new listener is set on each bind, so a recycled row carries its current position
            // and option.
            holder.itemView.setOnClickListener(new FilterValueClickListener(this, position, item));
        }

        // Toggles the value in the filter's facet.
        public void selectItem(int position, FilterSelectActivity.FilterOption item, FilterSelectActivity.SelectCallback filter) {
            Facet target = filterHost.getFacet(filter, true);
            if (target.ids == null) target.ids = new ArrayList<>();
            if (!target.ids.remove(item.label)) target.ids.add(item.label);
            notifyItemChanged(position);
            filterHost.onFilterChanged();
        }
    }

    // The top list of a filter: each option is applied at once, or after a warning when it finds no wines.
    public class TypeCallback extends FilterAdapter {
        public boolean enabled = true;
        public final FilterTypeFragment fragment = FilterTypeFragment.this;

        public TypeCallback(List<FilterSelectActivity.FilterOption> items, Facet facet) {
            super(items, facet, null);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The base bind sets the text, the highlight and a value listener; for SelectCallback
            // options that listener is then replaced, so only the other options keep the plain
            // toggle.
            super.onBindViewHolder(holder, position);
            FilterSelectActivity.FilterOption item = items.get(position);
            if (item instanceof FilterSelectActivity.SelectCallback)
                holder.itemView.setOnClickListener(new FacetClickListener(this, (FilterSelectActivity.SelectCallback) item, position, facet));
        }

        /**
         * Counts the values the host lists for the option's own filter; an option whose filter has
         * five values returns 5.
         */
        public int getResultCount(FilterSelectActivity.SelectCallback option) {
            return filterHost.getValues(option.filter).size();
        }

        /**
         * Toggles the option through selectItem under the fragment's own filter, which redraws the
         * row and notifies the host.
         */
        public void applyFacet(int position, FilterSelectActivity.SelectCallback option, Facet facet) {
            selectItem(position, option, filter);
        }
    }
}
