/*
 * A horizontal row of two plain TextViews made in code, world rank first and then region rank; the
 * setters only replace their text.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

// The wine's rank in the world and in its region, side by side.
public class WineRankingStatsCard extends LinearLayout {
    private final TextView worldRank, regionRank;

    public WineRankingStatsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        worldRank = new TextView(context);
        regionRank = new TextView(context);
        // Zero width with weight 1 each splits the row into equal halves whatever the text length.
        addView(worldRank, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(regionRank, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setValueWorldRank(CharSequence rank) {
        worldRank.setText(rank);
    }

    public void setValueRegionRank(CharSequence rank) {
        regionRank.setText(rank);
    }
}
