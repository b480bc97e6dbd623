package app.market;

import androidx.recyclerview.widget.RecyclerView;

public class BandAdapter {

    // A band row that is one horizontal list
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public ListViewHolder(RecyclerView recyclerView) {
            super(recyclerView);
            this.recyclerView = recyclerView;
        }
    }
}
