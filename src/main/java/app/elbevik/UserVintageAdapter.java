/*
 * Shows a list of the user's vintages, one image and one rating chip per row. onBindViewHolder
 * loads each image through Picasso as a rounded, centre-cropped thumbnail and writes the local
 * review's rating into the chip. onCreateViewHolder inflates the row and attaches a shared click
 * listener with this adapter and the holder. The list is used as given, so changes made to it must
 * be followed by the matching notify call.
 */
package app.elbevik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.content.UserVintageCache;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import soltator.web.app.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import java.util.List;

public class UserVintageAdapter extends RecyclerView.Adapter {
    public final List<UserVintage> vintages;
    public final FragmentActivity activity;

    public UserVintageAdapter(List<UserVintage> list, FragmentActivity fragmentActivity) {
        this.vintages = list;
        this.activity = fragmentActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The row count is the list size, null entries included.
        return this.vintages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VintageViewHolder vintageViewHolder = (VintageViewHolder) viewHolder;
        UserVintage userVintage = this.vintages.get(i);
        // A null entry binds nothing, so a reused holder keeps the image and rating of its last
        // row.
        if (userVintage != null) {
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(UserVintageCache.getImageUrl(userVintage));
            imageRequest.placeholder(R.drawable.thumbnail_placeholder_square);
            // fit waits until the image view is measured and sizes the bitmap to it, and
            // centerCrop then fills the view without distortion.
            imageRequest.fit();
            imageRequest.centerCrop();
            com.squareup.picasso.Transformation transformation = PicassoHelper.transformationCornerRadiusFourteen;
            imageRequest.transform(transformation);
            // Passing null means no callback for load success or failure; until the load finishes
            // the placeholder is shown.
            imageRequest.into(vintageViewHolder.wineImage, null);
            if (userVintage.getLocal_review() != null) {
                vintageViewHolder.ratingChip.setText(TextUtils.getRatingString(userVintage.getLocal_review()));
            } else {
                // The chip is cleared for vintages without a local review, so a reused row does
                // not show an old rating.
                vintageViewHolder.ratingChip.setText("");
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        VintageViewHolder vintageViewHolder = new VintageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_upp_part4_detail, viewGroup, false));
        // Click handling lives in a shared listener class; 26 selects this adapter's action
        vintageViewHolder.selectableView.setOnClickListener(new com.stripe.android.view.ListRowClickListener(this, vintageViewHolder, 26));
        return vintageViewHolder;
    }

    /**
     * Holds the three views a row needs, found once when the holder is created.
     */
    public static class VintageViewHolder extends RecyclerView.ViewHolder {
        public final Chip ratingChip;
        public final View selectableView;
        public final ImageView wineImage;

        public VintageViewHolder(View view) {
            super(view);
            this.wineImage = (ImageView) view.findViewById(R.id.wine_image);
            this.ratingChip = (Chip) view.findViewById(R.id.rating);
            this.selectableView = view.findViewById(R.id.selectable_view);
        }
    }
}
