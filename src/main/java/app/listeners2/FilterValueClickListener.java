/*
 * Handles a click on a filter row. An item whose children are a List is expanded in place: the
 * item is removed and its children are inserted at the same position, so a row at position 2 with
 * three children fills positions 2 to 4. Otherwise the fragment switches to nested mode and gets a
 * new adapter for the item's filter, or for the fragment's own filter when the item is null. Both
 * paths end by telling the filter host that filters changed.
 */
package app.listeners2;

import android.view.View;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.List;

public final class FilterValueClickListener implements View.OnClickListener {
    public final FilterTypeFragment.FilterAdapter holder;
    public final int position;
    public final FilterSelectActivity.FilterOption item;

    @Override
    public final void onClick(View view) {
        FilterTypeFragment fragment = this.holder.outerFragment;
        // The facet is fetched once and handed to whichever adapter shows the values next.
        Facet facet = fragment.filterHost.getFacet(fragment.filter, true);
        Object children;
        if (this.item != null && (children = this.item.children) instanceof List) {
            // Expand the item in place with its children
            List list = (List) children;
            this.holder.items.remove(this.position);
            this.holder.items.addAll(this.position, list);
            this.holder.facet = facet;
            this.holder.notifyDataSetChanged();
        } else {
            FilterTypeFragment outer = this.holder.outerFragment;
            outer.nested = true;
            outer.recyclerView.setAdapter(outer.new FilterAdapter(
                    outer.filterHost.getValues(this.item != null ? this.item.filter : outer.filter), facet,
                    this.holder.listener));
        }
        this.holder.outerFragment.filterHost.onFilterChanged();
    }

    public FilterValueClickListener(FilterTypeFragment.FilterAdapter holder, int position, FilterSelectActivity.FilterOption item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }
}
