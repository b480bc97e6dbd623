/*
 * Feeds the bottle slots of BottleImageAdapter from a list of purchase items, each slot showing
 * the item's image and bottle count. Binding delegates to bindBottleView and then attaches a click
 * listener to the bottle image.
 */
package app.elbevik;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

import app.helpers.OrderHelper;

public class PurchaseItemAdapter extends BottleImageAdapter {

    public static final int ITEM_VIEW_TYPE = 0;

    public final List<PurchaseItem> items;

    public PurchaseItemAdapter(Context context, List<PurchaseItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean showsBottleCount(int position) {
        // Always true, so purchase rows show the count and never the unavailable marker.
        return true;
    }

    @Override
    public Uri getImageUri(int position) {
        // OrderHelper derives the image URI from the whole item.
        return OrderHelper.getImageUri(getItem(position));
    }

    @Override
    public int getBottleCount(int position) {
        return getItem(position).bottleCount;
    }

    @Override
    public VintageBackend getVintage(int position) {
        return getItem(position).vintage;
    }

    public final PurchaseItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BottleViewHolder vHolder = (BottleViewHolder)holder;
        super.bindBottleView(vHolder, position);
        // Set after bindBottleView, which leaves click listeners alone, so the fourth overflow
        // slot also gets one.
        vHolder.bottleImage.setOnClickListener(new com.stripe.android.stripe3ds2.views.StoryCommentClickListener(this, vHolder, 17));
    }
}
