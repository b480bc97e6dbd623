package elbevik;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The wine styles a wine club offers, shown on its signup page; each row leads to the taste
 * preferences for its object type.
 */
public class MarketClubAdapter {
    public static final int DEFAULT_VALUE = 0;
    public final Context context;
    public final long clubId;
    public final String page;
    public final List<String> objectTypes;

    public static class ClubViewHolder extends RecyclerView.ViewHolder {

        public ClubViewHolder(View view) {
            super(view);
        }
    }

    public MarketClubAdapter(Context context, long clubId, String page, List<String> objectTypes) {
        this.context = context;
        this.clubId = clubId;
        this.page = page;
        this.objectTypes = objectTypes;
    }

    public String getObjectType(int position) {
        return objectTypes.get(position);
    }
}
