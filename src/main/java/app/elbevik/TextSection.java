/*
 * Renders a section's rows as plain TextViews. Subclasses supply each row's text through getLine,
 * and bindViewHolder sets that text on the view that createViewHolder builds.
 */
package app.elbevik;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;

// A section of the order summary whose rows are lines of text.
public abstract class TextSection extends BaseAdapter2<RecyclerView.ViewHolder> {

    public TextSection(WrapperAdapter adapter) {
        super(adapter);
    }

    public abstract CharSequence getLine(int position);

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // This is sixteen density-independent pixels. At density 2.0 it becomes 32 px, which gives
        // 32 px on the sides and 16 px at top and bottom.
        int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getLine(position));
    }
}
