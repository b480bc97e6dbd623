/*
 * load fetches the market's top lists for this band's card type, stores every item's vintage and
 * hands the lists on. Each list becomes a row: a header with its name, a horizontal list of its
 * vintages, and listeners for scrolling, touch and the header's read-more. Scroll positions are
 * kept per row position in scrollPositions, so a rebound row goes back to its last offset. The
 * read-more dialogs live in one shared holder sized to the number of lists.
 */
package app.market.band;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import adapter.VintageAdapter;
import analytics.Analytics;
import app.callbacks.LoadCallback;
import app.content.ImageUtils;
import app.elbevik.MerchFeedAdapter;
import app.network.ApiManager;
import app.screens.FeedSection;
import retrofit2.Response;
import soltator.web.app.R;

// A band of top lists, one row each, scrolled sideways; it keeps each row's scroll and asks for more at the end
public abstract class TopListBand extends FeedSection {
    public final FragmentActivity activity;
    /**
     * Maps a row position to the scroll position of that row's wine list; a row with no entry
     * starts at 0.
     */
    public final Map<Integer, Integer> scrollPositions = new HashMap<>();
    /**
     * The system distance, scaled to the screen, that a touch must move before it counts as a
     * drag; read once from the activity.
     */
    public final int touchSlop;
    public int loadMoreState;
    public int lastTouchX;
    public boolean isDragging;
    /**
     * Created at the first bind and replaced whenever the number of top lists changes.
     */
    public ReadMoreHolder readMoreHolder;

    public TopListBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    // The market's top lists with their wines, which are stored for the rows to show
    @Override
    public void load(LoadCallback callback) throws IOException {
        // Blocks on execute(), so it must run off the main thread. The type name is lowercased
        // with Locale.ROOT, so PRICE_AGENT_TOP_LIST becomes "price_agent_top_list" whatever the
        // device language.
        Response<List<TopListBackend>> response = ApiManager.getInstance().getService().getTopLists(CoreApplication.getUserId(), getSectionType().name().toLowerCase(Locale.ROOT),
                ApiManager.getCountryCode(), ApiManager.getState(), true).execute();
        List<TopListBackend> topLists = response.isSuccessful() ? response.body() : null;
        // A failed call, a null body and an empty list all end in onError, and no lists are
        // loaded.
        if (topLists == null || topLists.isEmpty()) {
            callback.onError();
            return;
        }
        // Stores each item's vintage before the lists are handed on; a list without items is
        // skipped.
        for (TopListBackend topList : topLists) {
            if (topList.items != null) {
                for (TopListItem item : topList.items) ImageUtils.saveVintage(item.vintage, false);
            }
        }
        callback.onLoaded(new ArrayList<>(topLists));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_list_band, parent, false);
        RecyclerView wines = view.findViewById(R.id.wines);
        // The horizontal layout manager is set once per holder, not on every bind.
        wines.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        return new TopListViewHolder(view, wines, view.findViewById(R.id.header), view.findViewById(R.id.fade));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopListViewHolder row = (TopListViewHolder) holder;
        TopListBackend topList = (TopListBackend) getItem(position);
        ((TextView) row.headerView.findViewById(R.id.title)).setText(topList.getName());
        // A list with null items binds as an empty row instead of failing.
        List<Vintage> vintages = new ArrayList<>();
        if (topList.items != null) {
            for (TopListItem item : topList.items) vintages.add(item.vintage);
        }
        // A new adapter on every bind, so a recycled row shows only this list's wines.
        VintageAdapter wines = new VintageAdapter(activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, null, false, getSectionType());
        wines.setVintages(vintages);
        row.recyclerView.setAdapter(wines);
        Integer scrolled = scrollPositions.get(position);
        // Puts the row back at its saved offset. Example: a saved 7 for position 2 scrolls that
        // row's list to item 7 again.
        row.recyclerView.scrollToPosition(scrolled == null ? 0 : scrolled);
        // Clears the old listeners first, so a recycled row stops reporting scrolls under the
        // position it showed before.
        row.recyclerView.clearOnScrollListeners();
        row.recyclerView.addOnScrollListener(new BandScrollListener(this, row, position));
        // setOnTouchListener replaces the touch listener from any earlier bind, so only one stays
        // on the list.
        row.recyclerView.setOnTouchListener(new BandTouchListener(this, row));
        // Keeps one dialog slot per top list. Example: 3 lists give an array of 3; if the band
        // grows to 5, a new holder of 5 replaces it and the stored dialogs are dropped.
        if (readMoreHolder == null || readMoreHolder.readMoreDialogs.length != items.size()) {
            readMoreHolder = new ReadMoreHolder(items.size());
        }
        row.headerView.setOnClickListener(new ReadMoreClickListener(this, topList, position, readMoreHolder));
        // Logs the shown row under "Name" with the list's name.
        trackBandShown(position, "Name", topList.getName());
    }

    public static class TopListViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View headerView;
        /**
         * Stored with the holder; bindViewHolder does not touch it.
         */
        public final View fadeView;

        public TopListViewHolder(View itemView, RecyclerView recyclerView, View headerView, View fadeView) {
            super(itemView);
            this.recyclerView = recyclerView;
            this.headerView = headerView;
            this.fadeView = fadeView;
        }
    }

    // Keeps the read-more dialog of each top list in the row
    public static class ReadMoreHolder {
        /**
         * Has a fixed length, set when the holder is made; TopListBand replaces the holder rather
         * than resizing it.
         */
        public final DialogFragment[] readMoreDialogs;

        public ReadMoreHolder(int count) {
            readMoreDialogs = new DialogFragment[count];
        }
    }
}
