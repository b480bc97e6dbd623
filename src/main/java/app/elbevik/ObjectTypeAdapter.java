/*
 * A RecyclerView adapter with one page per TasteLevel, in enum order, for one object type;
 * subclasses supply each level's title and subtitle. A page's position is its level's ordinal, and
 * positions map back through TasteLevel.values(), so reordering the enum reorders the pages. Each
 * page is a full-size TextView showing the title, then the subtitle on the next line.
 */
package app.elbevik;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

// The pages of the taste profile for styles, grapes or regions: one a taste level.
public abstract class ObjectTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final ObjectTypeId objectType;

    public enum TasteLevel {
        ACHIEVEMENTS, TRIED, LIKE, DISLIKE
    }

    public ObjectTypeAdapter(FragmentActivity activity, ObjectTypeId objectType) {
        this.activity = activity;
        this.objectType = objectType;
    }

    public abstract String getTitle(TasteLevel tasteLevel);

    public abstract String getSubtitle(TasteLevel tasteLevel);

    public int getPosition(TasteLevel tasteLevel) {
        return tasteLevel.ordinal();
    }

    /**
     * Same result as getPosition; both rely on pages following enum order.
     */
    public int indexOf(TasteLevel tasteLevel) {
        return getPosition(tasteLevel);
    }

    public String getSubtabName(int position) {
        return getTitle(TasteLevel.values()[position]);
    }

    @Override
    public int getItemCount() {
        // Four pages, one for each TasteLevel constant.
        return TasteLevel.values().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TasteLevel level = TasteLevel.values()[position];
        ((TextView) holder.itemView).setText(getTitle(level) + "\n" + getSubtitle(level));
    }
}
