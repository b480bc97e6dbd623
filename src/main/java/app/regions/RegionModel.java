package app.regions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

// A region card; its more button appends the region's sub-regions to the list.
public class RegionModel {
    public RegionBackend region;

    public static class RegionHolder extends RecyclerView.ViewHolder {
        public final View moreButton;

        public RegionHolder(View view, View moreButton) {
            super(view);
            this.moreButton = moreButton;
        }
    }
}
