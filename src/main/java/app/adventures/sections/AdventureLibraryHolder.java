/*
 * A section of a wrapper adapter that shows at most one row. The row is a vertical layout with two
 * sideways RecyclerViews, open adventures on top and the other list below it. getItemCount reads
 * only this class's two lists, while each child adapter shows the items it holds itself.
 */
package app.adventures.sections;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;
import app.adventures.adapters.AdventuresAdapter;
import app.adventures.adapters.OpenAdventuresAdapter;

// The profile section with the user's open adventures above the completed ones, each a sideways list.
public class AdventureLibraryHolder extends BaseAdapter2<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final Long userId;
    public List<UserAdventure> adventures = new ArrayList<>();
    public List<UserAdventure> openAdventures = new ArrayList<>();
    public final AdventuresAdapter adventuresAdapter;
    public final OpenAdventuresAdapter openAdventuresAdapter;

    public AdventureLibraryHolder(WrapperAdapter wrapperAdapter, FragmentActivity activity, Long userId) {
        super(wrapperAdapter);
        this.activity = activity;
        this.userId = userId;
        adventuresAdapter = new AdventuresAdapter(activity);
        openAdventuresAdapter = new OpenAdventuresAdapter(activity);
    }

    @Override
    public int getItemCount() {
        // With both lists empty the section has 0 rows and is hidden. With any entry it has
        // exactly 1 row, which holds both lists.
        return adventures.isEmpty() && openAdventures.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added first, so open adventures appear above.
        layout.addView(list(parent, openAdventuresAdapter));
        layout.addView(list(parent, adventuresAdapter));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the layout.
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    public RecyclerView list(ViewGroup parent, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(parent.getContext());
        // Horizontal and not reversed, so each list scrolls sideways starting from its first item.
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }
}
