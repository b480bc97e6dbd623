package app.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// A chapter block that shows the wines of an explore query.
public class ExplorePresenter {
    public static final int M_LIMIT = 10;

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
