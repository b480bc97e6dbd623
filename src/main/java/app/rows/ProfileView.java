package app.rows;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

// A wine row of a profile: its label image, or a fallback bottle image without one.
public class ProfileView extends RecyclerView.ViewHolder {
    public final ImageView primaryImage;
    public final ImageView fallbackImage;
    public ImageView wineImage;
    public CompoundButton wishlistToggle;

    public ProfileView(View view, ImageView primaryImage, ImageView fallbackImage) {
        super(view);
        this.primaryImage = primaryImage;
        this.fallbackImage = fallbackImage;
    }
}
