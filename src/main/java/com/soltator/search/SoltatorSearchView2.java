/*
 * Builds a platform SearchView in code and adds it as the card's child. The three public methods
 * forward reading the query, setting the hint and setting the listener to that inner view.
 */
package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

import androidx.cardview.widget.CardView;

// A search field on a card: the platform SearchView, always expanded.
public class SoltatorSearchView2 extends CardView {
    /**
     * Assigned in the constructor, so it is set before any forwarding method can run.
     */
    private final SearchView searchView;

    public SoltatorSearchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchView = new SearchView(context);
        searchView.setIconifiedByDefault(false);
        addView(searchView);
    }

    public CharSequence getQuery() {
        return searchView.getQuery();
    }

    public void setQueryHint(String hint) {
        searchView.setQueryHint(hint);
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        searchView.setOnQueryTextListener(listener);
    }
}
