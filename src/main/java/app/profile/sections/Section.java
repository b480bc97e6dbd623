/*
 * Base for the sections of a grouped list. Each section supplies its rows through rowCount and
 * text, shown as plain one-line text rows. The visible flag gates the count, so a hidden section
 * reports zero rows whatever it holds. show and hide set the flag before calling refresh, so any
 * count read during refresh already reflects the change.
 */
package app.profile.sections;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;

// A section of the find-friends list that can be shown or hidden; rows are plain text lines
public abstract class Section extends BaseAdapter2<RecyclerView.ViewHolder> {

    /**
     * Public and writable directly; a direct write takes effect at the next count, but unlike show
     * and hide it triggers no refresh.
     */
    public boolean visible;

    public Section(WrapperAdapter parent, boolean visible) {
        super(parent);
        this.visible = visible;
    }

    /**
     * The rows while visible; getItemCount returns this only when visible is true.
     */
    public abstract int rowCount();

    public abstract CharSequence text(int position);

    public void show() {
        visible = true;
        refresh();
    }

    public void hide() {
        visible = false;
        refresh();
    }

    public void update() {
        refresh();
    }

    @Override
    public int getItemCount() {
        // Hidden sections count zero, e.g. a one-row header reports 0 after hide and 1 after show.
        return visible ? rowCount() : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The inflated root is a TextView, which bindViewHolder casts to.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {};
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(text(position));
    }
}
