/*
 * Shows a two-row list for the vintage filter: bind stores the chosen years in the static range
 * array and installs an OptionAdapter whose rows read that array when bound. Both rows get a
 * BandClickListener built with the adapter, the row's holder and 5.
 */
package filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.wineexplorer.activities.MoreFiltersActivity;

import app.market.band.BandClickListener;
import soltator.web.app.R;

// The vintage filter: any vintage, or the chosen years from the lowest to the highest; a tap opens the matching wines.
public class RangeFilterBinder {
    /**
     * Shared by every adapter and by getRange, and each bind overwrites the years.
     */
    static final Float[] range = new Float[2];

    // The chosen years: the lowest at 0, the highest at 1, null when none is chosen.
    public static Float[] getRange() {
        // The array itself is returned, so writes to it show up at the rows' next bind.
        return range;
    }

    public static void bind(RecyclerView list, MoreFiltersActivity context, Float minimum, Float maximum) {
        range[0] = minimum;
        range[1] = maximum;
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new OptionAdapter(context));
    }

    public static class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
        public final MoreFiltersActivity context;

        public OptionAdapter(MoreFiltersActivity context) {
            this.context = context;
        }

        public static class OptionHolder extends RecyclerView.ViewHolder {
            public OptionHolder(View view) {
                super(view);
            }
        }

        @Override
        public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            OptionHolder holder = new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            holder.itemView.setOnClickListener(new BandClickListener(this, holder, 5));
            return holder;
        }

        /**
         * Row 0 reads any vintage; row 1 shows the years truncated by intValue, so 2010.7f gives
         * 2010, and a null year gives empty text.
         */
        @Override
        public void onBindViewHolder(OptionHolder holder, int position) {
            ((TextView) holder.itemView).setText(position == 0 ? context.getString(R.string.any_vintage)
                    : context.getString(R.string.vintages_from_to, range[0] == null ? "" : String.valueOf(range[0].intValue()),
                    range[1] == null ? "" : String.valueOf(range[1].intValue())));
        }

        @Override
        public int getItemCount() {
            // Always two rows, whatever range holds.
            return 2;
        }
    }
}
