package app.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// A chapter block that shows the wines of an explore query.
public class ExplorePresenter {
    public static final int M_LIMIT = 10;

    // The list that shows this block; told when the results are in.
    public RecyclerView.Adapter<?> adapter;

    public void onResultsLoaded() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
