package app.ui.items;

import android.content.Context;

// A section title in a list adapter that shows its items' text
public class HeaderItem {

    public final Context context;
    public final String title;

    public HeaderItem(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
