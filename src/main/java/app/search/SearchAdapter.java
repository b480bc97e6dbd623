package app.search;

import androidx.recyclerview.widget.RecyclerView;

import presentation.SearchPresentation;

public abstract class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Footer footer = new Footer();
    public SearchPresentation.Type presentation;

    // The row under the results that shows more are loading
    public static class Footer {
        public boolean loading;

        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }
}
