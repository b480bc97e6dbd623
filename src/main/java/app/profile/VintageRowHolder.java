package app.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.soltator.databasemanager.vivinomodels.UserVintage;

// A wine list row with its bottle count, which a cellar row shows
public class VintageRowHolder extends WineViewHolder {

    public final EditText countEdit;
    public UserVintage userVintage;

    public VintageRowHolder(View itemView, EditText countEdit, ImageView wineImage) {
        super(itemView, itemView, null, wineImage);
        this.countEdit = countEdit;
    }
}
