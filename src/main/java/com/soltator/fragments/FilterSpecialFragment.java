/*
 * Builds, in code, a vertical layout holding a natural-wine switch above a list of integer values.
 * The switch starts from the host's current search and reports changes through
 * NaturalFilterListener. The list shows a clear row at position 0 followed by the values from the
 * "values" argument, and highlights the row matching the adapter's selected value. The host
 * activity must implement FilterTypeFragment.FilterHost.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ClickHandler;
import app.listeners2.NaturalFilterListener;

import soltator.web.app.R;

// The special filters: natural wines, and one value picked from a list whose first row clears it.
public class FilterSpecialFragment extends Fragment {
    public FilterTypeFragment.FilterHost filterHost;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the activity does not implement FilterHost;
        // onCreateView reads the search through it, and attach always runs before the view is
        // created.
        filterHost = (FilterTypeFragment.FilterHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Switch natural = new Switch(context);
        natural.setText(R.string.natural);
        natural.setChecked(filterHost.getSearch().natural);
        natural.setOnCheckedChangeListener(new NaturalFilterListener(this));
        layout.addView(natural);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A fresh list is filled so that a missing bundle or missing "values" list gives an empty
        // list, leaving the adapter with only the clear row.
        List<Integer> values = new ArrayList<>();
        if (getArguments() != null && getArguments().getIntegerArrayList("values") != null)
            values.addAll(getArguments().getIntegerArrayList("values"));
        recyclerView.setAdapter(new FilterAdapter(values));
        layout.addView(recyclerView);
        return layout;
    }

    public static class FilterItemHolder extends RecyclerView.ViewHolder {
        FilterItemHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FilterAdapter extends RecyclerView.Adapter<FilterItemHolder> {
        public final List<Integer> values;
        /**
         * Null means nothing is picked, which highlights the clear row.
         */
        public Integer selected;

        public FilterAdapter(List<Integer> values) {
            this.values = values;
        }

        /**
         * Takes a boxed value so the clear row can pass null; a non-Integer argument throws
         * ClassCastException. The whole list is redrawn because both the old and the new selected
         * rows change.
         */
        public void select(Object value) {
            selected = (Integer) value;
            notifyDataSetChanged();
        }

        /**
         * The cast boxes the value and routes it to the Object overload; without it this call
         * would recurse into itself.
         */
        public void select(int value) {
            select((Object) value);
        }

        @Override
        public int getItemCount() {
            // One extra row for clear: three values give four rows, with positions 1 to 3 showing
            // values 0 to 2.
            return values.size() + 1;
        }

        @Override
        public FilterItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(32, 24, 32, 24);
            FilterItemHolder holder = new FilterItemHolder(view);
            view.setOnClickListener(new ClickHandler(this, holder, 12));
            return holder;
        }

        @Override
        public void onBindViewHolder(FilterItemHolder holder, int position) {
            Integer value = position == 0 ? null : values.get(position - 1);
            TextView view = (TextView) holder.itemView;
            if (value == null) view.setText(R.string.clear);
            else view.setText(String.valueOf(value));
            // The clear row is selected when nothing is. Value rows compare with equals, because
            // == on boxed Integers fails outside the small cached range.
            view.setSelected(value == null ? selected == null : value.equals(selected));
        }
    }
}
