/*
 * A swipe-to-refresh layout whose spinner is ruby from construction on; the two state methods are
 * plain aliases for the parent's isRefreshing and setRefreshing.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soltator.web.app.R;

public class SoltatorSwipeRefreshLayout extends SwipeRefreshLayout {

    public SoltatorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.ruby);
    }

    public boolean isInRefreshState() {
        return isRefreshing();
    }

    public void setInRefreshState(boolean refreshing) {
        setRefreshing(refreshing);
    }
}
