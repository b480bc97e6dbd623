package app.regions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Region rows; a tap opens the region's page (ClickDispatcher, type 19).
public class RegionListPresenter {
    public static class RegionHolder extends RecyclerView.ViewHolder {
        public RegionHolder(View view) {
            super(view);
        }
    }
}
