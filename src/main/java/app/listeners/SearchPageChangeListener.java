/*
 * Page listener for the search pager. When a tab is selected, it sets the search hint for that tab
 * and expands or collapses the filter bar. It then restores the query last typed on that page
 * without firing the query listener. The activity's queries array, indexed by page position, holds
 * each page's query.
 */
package app.listeners;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;

import soltator.web.app.R;

public class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SearchWineActivity activity;

    public SearchPageChangeListener(final SearchWineActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Not used
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is wine search, narrowed to a merchant when one is set. Page 1 searches the
        // user's own wines. Any higher position searches for people.
        switch (position) {
            case 0:
                if (activity.merchant != null) {
                    activity.searchView.setHint(activity.getString(R.string.search_merchant_for_wine));
                } else {
                    activity.searchView.setHint(activity.getString(R.string.search_for_wine));
                }
                break;
            case 1:
                activity.searchView.setHint(activity.getString(R.string.search_my_wines));
                break;
            default:
                activity.searchView.setHint(activity.getString(R.string.search_for_someone));
        }
        // The filter bar is expanded only for a SearchAllSoltatorFragment page.
        if (activity.pagerAdapter.getFragment(position) instanceof SearchAllSoltatorFragment)
            activity.expandFilterBar();
        else
            activity.collapseFilterBar();

        // The listener is detached so that clearing and restoring the text does not start
        // searches. It is reattached below, after the text is set.
        activity.searchView.setOnQueryTextListener(null);
        activity.searchView.setText("");
        // A null or empty saved query leaves the box cleared.
        if (!TextUtils.isEmpty(activity.queries[position]))
            activity.searchView.setText(activity.queries[position]);
        activity.searchView.setOnQueryTextListener(activity.queryListener);
    }
}
