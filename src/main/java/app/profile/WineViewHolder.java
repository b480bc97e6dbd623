package app.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

// A wine row; its container is tagged with the row's user vintage while bound
public class WineViewHolder extends RecyclerView.ViewHolder {

    public final View container;
    public final View statsView;
    public final ImageView wineImage;

    public WineViewHolder(View itemView, View container, View statsView, ImageView wineImage) {
        super(itemView);
        this.container = container;
        this.statsView = statsView;
        this.wineImage = wineImage;
    }
}
