package app.holders;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

// A wine row of a profile list with its wishlist toggle
public class ProfileView extends RecyclerView.ViewHolder {
    public CompoundButton wishlistToggle;

    public ProfileView(View view) {
        super(view);
    }
}
