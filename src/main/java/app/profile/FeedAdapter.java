/*
 * Vintage list adapter that also holds a fragment manager and exposes the inherited vintages list
 * through its own field.
 */
package app.profile;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;
import app.content.MerchantSearchSource;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

// The vintages of a page's explore feed.
public class FeedAdapter extends VintageListAdapter {
    public final FragmentManager fragmentManager;
    /**
     * Assigned after the super constructor from the inherited vintages reference, so it points to
     * that same list object; if vintages is reassigned later, this field keeps the old list.
     */
    public final List<Vintage> items = vintages;

    public FeedAdapter(FragmentActivity activity, Analytics.AnalyticsEvent event, MerchantSearchSource source, boolean compact,
                       FragmentManager fragmentManager, Object feedbackAction) {
        super(activity, event, source, compact, feedbackAction);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Returns that alias, not a copy.
     */
    public List<Vintage> getItems() {
        return items;
    }
}
