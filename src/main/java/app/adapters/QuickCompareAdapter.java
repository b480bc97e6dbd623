/*
 * Shows one square, center-cropped image for each QuickCompare in items, reading each bitmap from
 * the shared Picasso LRU cache. addItem and removeItem update the list and notify the exact
 * position. Changing items directly bypasses those notifications.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

// The strip of label thumbnails of the wines being compared.
public class QuickCompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<QuickCompare> items = new ArrayList<>();

    public void addItem(QuickCompare item) {
        items.add(item);
        // The new item sits at the last index; adding a third item notifies position 2.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(int position) {
        // A position outside the list is ignored instead of throwing.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Each thumbnail is a square sized by the platform's app icon dimension.
        int size = parent.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    // Thumbnails are cached under "quickcompare" plus the compare's id when it is added.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A key that is missing from the cache gives null, which leaves the view blank instead of
        // showing a recycled row's old thumbnail.
        Bitmap bitmap = PicassoHelper.lruCache.get("quickcompare" + items.get(position).id);
        ((ImageView) holder.itemView).setImageBitmap(bitmap);
    }
}
