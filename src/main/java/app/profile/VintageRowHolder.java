package app.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;

// A cellar row with its bottle count
public class VintageRowHolder extends RecyclerView.ViewHolder {

    public final EditText countEdit;
    public final ImageView wineImage;
    public UserVintage userVintage;

    public VintageRowHolder(View itemView, EditText countEdit, ImageView wineImage) {
        super(itemView);
        this.countEdit = countEdit;
        this.wineImage = wineImage;
    }
}
