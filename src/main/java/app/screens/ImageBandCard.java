/*
 * A feed card whose rows each hold a horizontal list of wines under a title and picture that
 * subclasses supply. createViewHolder gives every row its own sideways RecyclerView.
 * bindViewHolder plugs in the adapter carried by that row's item, so every item must be a
 * ScannedCardWrapper. Each bind also logs that the band was shown.
 */
package app.screens;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.BubblesTextureView;

import app.config.BandConfig;
import app.market.BandAdapter;
import app.market.band.SimilarWinesScannedCard;

// A card of wines under a picture: each row is one loaded list of wines
public abstract class ImageBandCard extends BandCard {

    public ImageBandCard(BandConfig feed) {
        super(feed);
    }

    public abstract String getTitle();

    public abstract Uri getImageUri();

    /**
     * Subclasses can show a title image that differs from the main image; by default both are the
     * same.
     */
    public Uri getTitleImageUri() {
        return getImageUri();
    }

    /**
     * 0 means no background, and createViewHolder then leaves the list's default.
     */
    public int getBackgroundResource() {
        return 0;
    }

    public BubblesTextureView.Scheme getBubblesScheme() {
        return null;
    }

    public View.OnClickListener getImageClickListener(ImageView image) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        if (getBackgroundResource() != 0) {
            list.setBackgroundResource(getBackgroundResource());
        }
        return new BandAdapter.ListViewHolder(list);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BandAdapter.ListViewHolder) holder).recyclerView.setAdapter(((SimilarWinesScannedCard.ScannedCardWrapper) getItem(position)).adapter);
        // Each time a row is bound, one show event is sent with the band type under "Layout".
        trackBandShown(position, "Layout", getBandType());
    }
}
