/*
 * Builds a card whose tabs each sort the wine's vintages a different way and whose list shows at
 * most CARD_VINTAGES of them. createViewHolder inflates the card and keeps its tab holder and list
 * in fields. bindViewHolder then hands these to the static show, together with the tab currently
 * selected. show rebuilds the tabs from the host's sort orders and sets the list's adapter
 * whenever a tab is selected.
 */
package app.wine.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;
import app.content.VintageComparisonHelper;
import app.content.VintageComparisonHelper.SortOrder;
import app.listeners.ClickDispatcher;
import soltator.web.app.R;

// The wine page's card comparing the wine's vintages; "see all" (ClickDispatcher 7) opens the comparison on the card's tab.
public class ComparisonCardPresenter extends BaseAdapter2<RecyclerView.ViewHolder> {
    public static final int CARD_VINTAGES = 3;
    public final Context activity;
    public final String wineId;
    public TabHolder tabHolder;
    public RecyclerView list;

    public ComparisonCardPresenter(WrapperAdapter page, Context activity, String wineId) {
        super(page);
        this.activity = activity;
        this.wineId = wineId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.vintage_comparison_card, parent, false);
        tabHolder = new TabHolder(card.findViewById(R.id.tabs));
        list = card.findViewById(R.id.list);
        card.findViewById(R.id.show_all).setOnClickListener(new ClickDispatcher(this, tabHolder, 7));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The activity must implement ComparisonHost or the cast fails; the tab to restore is the
        // one selected before rebinding, or 0 when none is.
        show(tabHolder.tabs.tabLayout, list, (VintageComparisonHelper.ComparisonHost) activity, wineId, CARD_VINTAGES,
                tabHolder.tabs.getSelectedTabIndex());
    }

    // One tab per sort order the host offers; the selected one lists the wine's vintages in its order
    public static void show(TabLayout tabLayout, RecyclerView list, VintageComparisonHelper.ComparisonHost host, String wineId,
                            Integer limit, int selected) {
        List<SortOrder> orders = VintageComparisonHelper.availableSortOrders(host);
        // Listeners from earlier calls are dropped first, so rebinding does not stack them and
        // load the list once for each past bind.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        // Tabs are added unselected, so no selection happens before the listener below is
        // attached.
        for (SortOrder order : orders) tabLayout.addTab(tabLayout.newTab().setText(VintageComparisonHelper.getTitleResId(order)), false);
        // The layout manager is set once and kept across rebinds.
        if (list.getLayoutManager() == null) list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // wineId must parse as a long or Long.valueOf throws NumberFormatException; the
                // tab's position indexes orders because the tabs were added in that order.
                list.setAdapter(new VintageComparisonHelper.VintageComparisonAdapter(VintageComparisonHelper.loadSortedVintages(
                        Long.valueOf(wineId), host.getSelectedVintageId(), orders.get(tab.getPosition()), host.getPrices(), limit)));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab that is already selected does not reload the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selecting after the listener is attached runs onTabSelected and fills the list. The
        // index is clamped to the last tab: selected 2 with two sort orders selects tab 1.
        tabLayout.getTabAt(Math.min(selected, orders.size() - 1)).select();
    }

    // The card's sort tabs: recent, best price, top rating
    public static class TabHolder {
        public final Tabs tabs;

        public TabHolder(TabLayout tabLayout) {
            tabs = new Tabs(tabLayout);
        }
    }

    public static class Tabs {
        public final TabLayout tabLayout;

        Tabs(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        public int getSelectedTabIndex() {
            // getSelectedTabPosition returns -1 when no tab is selected, so -1 becomes 0, the
            // first tab.
            return Math.max(tabLayout.getSelectedTabPosition(), 0);
        }
    }
}
