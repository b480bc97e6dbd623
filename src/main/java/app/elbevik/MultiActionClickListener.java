/*
 * Handles clicks for four list rows, each using three objects captured at construction: owner,
 * holder and extra. The integer code selects the action and fixes what each object is cast to:
 * clearing a search box, expanding or collapsing a region's subregions, rejecting a preference
 * suggestion, or opening a wine. The region case reads child regions from the database and changes
 * the adapter's row lists in place, so its notify calls must match the rows that were added or
 * removed.
 */
package app.elbevik;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.WineRowAction;
import analytics.Analytics;
import app.content.MerchantSearchSource;
import app.content.ReferralEvents;
import app.content.SearchQueryHandler;
import app.content.WineOrderDialog;
import app.database.DatabaseManager;
import feed.MarketCardType;
import app.items.WineItemConfig;
import app.items.WineRowItem;
import app.market.band.PreferenceSuggestionsView;
import models.RegionDisplay;
import app.search.SearchWineHost;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.jsonModels.SignalInput;
import soltator.web.app.R;
import com.soltator.workers.SendSignalWorker;

import java.util.List;

/* Click listener with three captured objects; actionType selects the action. */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 2 select named cases; every other value runs the default branch, where owner,
     * holder and extra must be a WineRowItem, a SearchWineHost and a WineItemConfig.
     */
    public final int actionType;
    public final Object owner;
    public final Object holder;
    public final Object extra;

    public MultiActionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.actionType = i;
        this.owner = obj;
        this.holder = obj2;
        this.extra = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                final ExploreResultsAdapter resultsAdapter = (ExploreResultsAdapter) this.owner;
                final ExploreResultsAdapter.SearchResultViewHolder searchResultViewHolder = (ExploreResultsAdapter.SearchResultViewHolder) this.holder;
                SearchQueryHandler searchQueryHandler = (SearchQueryHandler) this.extra;
                // The input text, the shown results and the query handler are all reset, and an
                // empty query is submitted with the flag set to true.
                searchResultViewHolder.searchInput.setText("");
                resultsAdapter.searchResults.clear();
                searchQueryHandler.submitQuery("", true);
                return;
            case 1:
                RegionAdapter regionAdapter = (RegionAdapter) this.owner;
                RegionAdapter.RegionViewHolder regionViewHolder = (RegionAdapter.RegionViewHolder) this.holder;
                ViewGroup viewGroup = (ViewGroup) this.extra;
                int adapterPosition = regionViewHolder.getAdapterPosition();
                // getAdapterPosition returns -1 (NO_POSITION) while the holder is not bound to a
                // row, such as during a pending layout, so the click is ignored.
                if (adapterPosition < 0) return;
                RegionAdapter.RegionRow clickedRow = regionAdapter.getRow(adapterPosition);
                // expandedCount counts the child rows currently inserted under this row; zero
                // means collapsed.
                if (clickedRow.expandedCount > 0) {
                    // Collapse: remove the subregions shown below this row
                    regionViewHolder.toggleText.setText(viewGroup.getContext().getResources().getQuantityString(R.plurals.show_x_subregions, clickedRow.subregionCount, Integer.valueOf(clickedRow.subregionCount)));
                    // For a row at position 4 with 3 children, rows 5 to 7 go and the notify range
                    // starts one past the clicked row; resetting the count lets the next click
                    // expand again.
                    regionAdapter.removeRows(adapterPosition, clickedRow.expandedCount);
                    regionAdapter.notifyItemRangeRemoved(adapterPosition + 1, clickedRow.expandedCount);
                    clickedRow.expandedCount = 0;
                    return;
                }
                // Expand: load the child regions by name and insert them below this row
                regionViewHolder.toggleText.setText(viewGroup.getContext().getResources().getQuantityString(R.plurals.hide_x_subregions, clickedRow.subregionCount, Integer.valueOf(clickedRow.subregionCount)));
                // The clicked row is scrolled into view before its children are inserted below it.
                regionAdapter.smoothScroller.setTargetPosition(adapterPosition);
                regionAdapter.recyclerView.getLayoutManager().startSmoothScroll(regionAdapter.smoothScroller);
                QueryBuilder queryBuilder = DatabaseManager.getRegionDao().queryBuilder();
                // Children are regions whose parent id equals the clicked region's id, listed in
                // ascending name order.
                WhereCondition parentCondition = RegionDao.Properties.Parent_id.eq(clickedRow.display.regionId);
                WhereCondition[] moreConditions = new WhereCondition[0];
                queryBuilder.where(parentCondition, moreConditions);
                queryBuilder.orderAsc(RegionDao.Properties.Name);
                int added = 0;
                for (Region region : (List<Region>) queryBuilder.list()) {
                    added++;
                    // added is increased before it is used, so the first child lands at
                    // adapterPosition + 1 and later ones follow it in name order.
                    int insertPosition = adapterPosition + added;
                    RegionDisplay regionDisplay = regionAdapter.displaysById.get(region.getId());
                    long id = region.getId().longValue();
                    String name = region.getName();
                    // A region missing from displaysById is shown with score 0 and wine count 0.
                    float score = regionDisplay != null ? regionDisplay.score : 0.0f;
                    int wine_count = regionDisplay != null ? regionDisplay.count : 0;
                    // Row id is the parent display id plus the insert position, so a parent with
                    // id 100 at position 4 gives children ids 105, 106 and so on; the child takes
                    // the parent's country code and is marked INFERRED.
                    RegionAdapter.RegionRow regionRow = new RegionAdapter.RegionRow(3, clickedRow.display.id + insertPosition, clickedRow, 0, new RegionDisplay(id, name, score, wine_count, TypeOf.INFERRED, clickedRow.display.countryCode, region.getId()));
                    // rows and allRows get the same row at the same index under the adapter's
                    // lock, so code that also locks on the adapter sees both lists change
                    // together.
                    synchronized (regionAdapter) {
                        regionAdapter.rows.add(insertPosition, regionRow);
                        regionAdapter.allRows.add(insertPosition, regionRow);
                    }
                    clickedRow.expandedCount++;
                }
                // A single range notification covers every inserted child once the loop ends.
                regionAdapter.notifyItemRangeInserted(adapterPosition + 1, clickedRow.expandedCount);
                return;
            case 2:
                PreferenceSuggestionsView preferenceSuggestionsView = (PreferenceSuggestionsView) this.owner;
                PreferenceSuggestionsView.PreferenceSuggestionViewHolder preferenceSuggestionViewHolder = (PreferenceSuggestionsView.PreferenceSuggestionViewHolder) this.holder;
                PreferenceSuggestionsView.SuggestionsFlipperHolder suggestionsFlipperHolder = (PreferenceSuggestionsView.SuggestionsFlipperHolder) this.extra;
                ReferralEvents.ReferralEvent.PREFERENCE_BUTTON_TAPPED.send(MarketCardType.PREFERENCE_SUGGESTIONS);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Negative Preference");
                // The negative signal is queued for background sending with the holder's signal
                // type and the suggestion's object id.
                SendSignalWorker.enqueue(new SignalInput(preferenceSuggestionViewHolder.signalType, Long.valueOf(preferenceSuggestionViewHolder.suggestion.objectId)));
                // State 1 marks the suggestion as answered, and the flipper switches to its second
                // child to match.
                preferenceSuggestionViewHolder.state = 1;
                suggestionsFlipperHolder.flipper.setDisplayedChild(1);
                return;
            default:
                WineRowItem wineRowItem = (WineRowItem) this.owner;
                SearchWineHost searchWineHost = (SearchWineHost) this.holder;
                WineItemConfig wineItemConfig = (WineItemConfig) this.extra;
                // Merchant-search rows open an order dialog in place; other rows hand the click to
                // the host as a WineRowAction with code 2.
                if (wineRowItem.merchantSearch) {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.WINE_SCREEN_SHOW;
                    MerchantSearchSource merchantSource = MerchantSearchSource.SEARCH_MERCHANTS;
                    analytics.track(event, "Source", "Search-Merchants");
                    AppCompatActivity appCompatActivity = wineRowItem.activity;
                    WineOrderDialog wineOrderDialog = new WineOrderDialog(appCompatActivity);
                    wineOrderDialog.setWineId(searchWineHost.getId());
                    // The dialog receives the row position, the row's listener and the
                    // merchant-search source.
                    wineOrderDialog.position = wineItemConfig.position;
                    wineOrderDialog.listener = wineRowItem.listener;
                    wineOrderDialog.source = merchantSource;
                    wineOrderDialog.show();
                    return;
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.SEARCH_WINE_OPEN, "From", "All Wines");
                searchWineHost.perform(new WineRowAction(wineRowItem, searchWineHost, wineItemConfig, 2));
                return;
        }
    }
}
