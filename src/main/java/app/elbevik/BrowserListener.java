/*
 * Holds the click callback for a region row and its item id.
 */
package app.elbevik;

import models.RegionDisplay;

public final class BrowserListener {

    public interface ItemClickListener {
        void onItemClicked(RegionDisplay regionDisplay, long itemId);
    }
}
