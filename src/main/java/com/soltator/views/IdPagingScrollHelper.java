/*
 * Stores the last loaded id, which nextIndex passes to the callbacks as the start of the next
 * page. setAdded must be called after each load to clear loading. lastId and endReached survive
 * recreation through the saved bundle.
 */
package com.soltator.views;

import android.os.Bundle;

// Pages by the id of the last item loaded; an empty page ends the paging.
public class IdPagingScrollHelper extends PagingScrollHelper {
    private static final String LAST_ID = "paging_last_id", END_REACHED = "paging_end_reached";
    private long lastId;

    public IdPagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        super(callbacks);
        if (savedInstanceState != null) {
            lastId = savedInstanceState.getLong(LAST_ID);
            endReached = savedInstanceState.getBoolean(END_REACHED);
        }
    }

    public void setAdded(int count, long lastId) {
        loading = false;
        // An empty page ends paging and keeps the previous lastId.
        if (count == 0) {
            endReached = true;
        } else {
            this.lastId = lastId;
        }
    }

    @Override
    protected long nextIndex() {
        return lastId;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(LAST_ID, lastId);
        outState.putBoolean(END_REACHED, endReached);
    }
}
