/*
 * Extends the base top-list adapter's row binding with a review-count line. After the base draws a
 * row, it looks up the reviews stored for that row's vintage and appends a count line. Callers
 * fill reviewsByVintage, keyed by vintage id, before the rows bind. Rows without an entry stay as
 * the base drew them.
 */
package app.profile;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

// A top list's wines in rank order, each with the count of reviews loaded for it
public class TopListItemsAdapter extends TopListAdapter {

    /**
     * Keyed by vintage id and read on each bind, so a row bound before its entry arrives shows no
     * count until it is bound again.
     */
    public Map<Long, List<Review>> reviewsByVintage = new HashMap<>();

    public TopListItemsAdapter(Context activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Runs first, so the count is appended to the info text the base bind wrote instead of
        // being overwritten by it.
        super.onBindViewHolder(holder, position);
        VintageBackend vintage = items.get(position).getVintage();
        // A row without a vintage, or whose vintage has no entry in the map, gets null and no
        // extra line.
        List<Review> reviews = vintage != null ? reviewsByVintage.get(vintage.getId()) : null;
        if (reviews != null) {
            // The list size is both the plural selector and the format argument, so 1 and 3
            // reviews each pick their own plural form.
            holder.vintageInfo.append("\n" + activity.getResources().getQuantityString(R.plurals.x_reviews, reviews.size(), reviews.size()));
        }
    }
}
