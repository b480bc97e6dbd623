/*
 * The selected tab is tracked in selectedTab. The static onTabClicked deselects the previous tab,
 * selects and records the new one, then notifies the helper, even when the same tab is clicked
 * again.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.filters.FilterItem;

// A row of filter tabs; one is selected at a time.
public class FilterTabLayout extends LinearLayout {
    public View selectedTab;

    public interface IHelper {
        void onFilterSelected(FilterItem item);
    }

    public FilterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onTabClicked(FilterTabLayout layout, FilterItem item, IHelper helper, View tab) {
        if (layout.selectedTab != null)
            layout.selectedTab.setSelected(false);
        tab.setSelected(true);
        layout.selectedTab = tab;
        helper.onFilterSelected(item);
    }
}
