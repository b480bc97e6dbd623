/*
 * Maps a tapped row back to the highlight at its adapter position and opens a WineOrderDialog for
 * that highlight's vintage.
 */
package app.wine.cards;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.content.WineOrderDialog;

import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.ArrayList;
import java.util.List;

// The wine's highlights; a tap on one opens the highlighted vintage
public class ListPresenter {

    public final FragmentActivity host;
    public List<WineHighlightBackend> items = new ArrayList<>();

    public ListPresenter(FragmentActivity host) {
        this.host = host;
    }

    public void onItemClick(View itemView) {
        // itemView must sit directly in a RecyclerView for this cast; the position is -1
        // (NO_POSITION) when the row is not bound.
        int position = ((RecyclerView) itemView.getParent()).getChildAdapterPosition(itemView);
        // The range check skips taps on unbound rows and on positions past the current items list.
        if (position >= 0 && position < items.size()) {
            WineOrderDialog dialog = new WineOrderDialog(host);
            dialog.setVintageId(items.get(position).vintage_id);
            dialog.show();
        }
    }

    public static class ListItemHolder extends RecyclerView.ViewHolder {
        public final ListPresenter presenter;

        public ListItemHolder(View itemView, ListPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
        }
    }
}
