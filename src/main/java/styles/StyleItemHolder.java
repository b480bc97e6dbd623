package styles;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyle;

// A wine style row; a tap opens the style's page
public class StyleItemHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public WineStyle style;

    public StyleItemHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }
}
