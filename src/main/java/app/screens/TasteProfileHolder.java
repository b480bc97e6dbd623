/*
 * Holds the taste profile's adapters, its club id, and small holder types used to carry pending
 * bindings. updateTabIndicator moves an indicator view to a tab. bind writes an item's string form
 * into a view.
 */
package app.screens;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// The wine club's taste profile section: the likes and dislikes lists under two tabs.
public class TasteProfileHolder {
    public static class Args {
        public Object first;
        public Object second;
    }

    public static class PendingBinding {
        public Object item;
        public View primaryView;
        public View secondaryView;
        public RecyclerView recyclerView;
    }

    public static class Section {
        public RecyclerView recyclerView;
        public View tabIndicator;
    }

    public Context context;
    public String clubId;
    public RecyclerView.Adapter adapter;
    public RecyclerView.Adapter likesAdapter;
    public RecyclerView.Adapter dislikesAdapter;

    public String getPageName() {
        return "Taste profile";
    }

    // Moves the indicator under the checked tab.
    public void updateTabIndicator(View indicator, View tab) {
        // Reads the tab's x and width, so the tab must already be laid out; requestLayout then
        // applies the new width.
        indicator.setX(tab.getX());
        indicator.getLayoutParams().width = tab.getWidth();
        indicator.requestLayout();
    }

    public void bind(Object item, Object view) {
        // Views that are not TextViews are left unchanged. A null item is shown as the text
        // "null".
        if (view instanceof TextView) {
            ((TextView) view).setText(String.valueOf(item));
        }
    }
}
