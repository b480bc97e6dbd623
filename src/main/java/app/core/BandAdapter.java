package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// A market band: a title over a sideways list of wines.
public class BandAdapter {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public ViewHolder(View view, RecyclerView recyclerView) {
            super(view);
            this.recyclerView = recyclerView;
        }
    }
}
