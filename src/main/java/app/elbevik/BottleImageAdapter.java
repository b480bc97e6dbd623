/*
 * Shows up to four bottle thumbnails for a list of items that subclasses supply through getCount,
 * getImageUri, getBottleCount, getVintage and showsBottleCount. getItemCount caps the rows at
 * four, and bindBottleView fills one slot. When there are more than four items, the fourth slot
 * becomes a "+N" overflow tile. Otherwise the slot loads the item's image and shows either a
 * bottle count or an unavailable marker. Subclasses call bindBottleView from their own binding, as
 * PurchaseItemAdapter does.
 */
package app.elbevik;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.content.ViewHelper;
import images.ImageLoader;
import images.ImageRequest;

public abstract class BottleImageAdapter extends RecyclerView.Adapter {

    public final Context context;

    public BottleImageAdapter(Context context) {
        this.context = context;
    }

    public static class BottleViewHolder extends RecyclerView.ViewHolder {

        public final TextView countText;
        public final ImageView unavailableImage;
        public final ImageView bottleImage;
        public final TextView extraBottlesText;

        public BottleViewHolder(View itemView) {
            super(itemView);
            bottleImage = itemView.findViewById(R.id.bottle_image_view);
            countText = itemView.findViewById(R.id.bottle_count_text_view);
            unavailableImage = itemView.findViewById(R.id.vintage_unavailable_image_view);
            extraBottlesText = itemView.findViewById(R.id.extra_bottles_text_view);
        }
    }

    @Override
    public int getItemCount() {
        // Never more than four slots, and bindBottleView may turn the fourth into the overflow
        // tile.
        return Math.min(getCount(), 4);
    }

    public abstract int getCount();

    public abstract boolean showsBottleCount(int position);

    public abstract Uri getImageUri(int position);

    public abstract int getBottleCount(int position);

    public abstract VintageBackend getVintage(int position);

    public void bindBottleView(BottleViewHolder viewHolder, int position) {
        // Holders are recycled, so every optional view is hidden and the placeholder restored
        // before the slot is filled again.
        viewHolder.countText.setVisibility(View.GONE);
        viewHolder.unavailableImage.setVisibility(View.GONE);
        viewHolder.extraBottlesText.setVisibility(View.GONE);
        int thumbnailResourceId = R.drawable.thumbnail_placeholder_square;
        viewHolder.bottleImage.setImageResource(thumbnailResourceId);

        // The last slot shows how many bottles are not displayed.
        if (position == 3 && getCount() > 4) {
            // The fourth slot stands in for itself and everything after it. With 6 items, slots 0
            // to 2 show items 0 to 2 and this slot shows "+3" for items 3, 4 and 5.
            int extraBottles = (getCount() - 4) + 1;
            viewHolder.extraBottlesText.setText(String.format("+%s", extraBottles));
            viewHolder.extraBottlesText.setVisibility(View.VISIBLE);
            viewHolder.bottleImage.setImageResource(R.drawable.rounded_gray_background);
        } else {
            VintageBackend currentVintage = getVintage(position);
            // With no vintage or no image URI, the placeholder set above stays in place, but the
            // count or unavailable marker below is still shown.
            if (currentVintage != null) {
                Uri imageUrl = getImageUri(position);
                if (imageUrl != null) {
                    ImageRequest request = ImageLoader.get().load(imageUrl);
                    request.placeholder(thumbnailResourceId);
                    request.error(thumbnailResourceId);
                    request.deferred = true;
                    request.noFade = true;
                    request.centerInside();
                    request.transform(ViewHelper.getTransformations());
                    request.into(viewHolder.bottleImage, null);
                }
            }
            // A false answer shows the unavailable image instead of a number.
            if (showsBottleCount(position)) {
                viewHolder.countText.setText(String.valueOf(getBottleCount(position)));
                viewHolder.countText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.unavailableImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_bottle_item, parent, false);
        return new BottleViewHolder(view);
    }
}
