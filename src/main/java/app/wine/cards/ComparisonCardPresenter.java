package app.wine.cards;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

// The wine page's card comparing the wine's vintages; "see all" (ClickDispatcher 7) opens the comparison on the card's tab.
public class ComparisonCardPresenter {
    public final Context activity;
    public final String wineId;

    public ComparisonCardPresenter(Context activity, String wineId) {
        this.activity = activity;
        this.wineId = wineId;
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
            return Math.max(tabLayout.getSelectedTabPosition(), 0);
        }
    }
}
