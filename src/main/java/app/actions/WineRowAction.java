/*
 * Runs when the host performs a search result's row. It builds a WineOrderDialog on the row item's
 * activity, fills in the wine id from the host, the position from config and the listener from the
 * item, and shows the dialog.
 */
package app.actions;

import app.content.WineOrderDialog;
import app.items.WineItemConfig;
import app.items.WineRowItem;
import app.search.SearchWineHost;

// What a search result's wine row does when the host performs it: opens the wine's page.
public class WineRowAction implements Runnable {
    public final WineRowItem item;
    public final SearchWineHost host;
    public final WineItemConfig config;
    public final int kind;

    public WineRowAction(WineRowItem item, SearchWineHost host, WineItemConfig config, int kind) {
        this.item = item;
        this.host = host;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        WineOrderDialog dialog = new WineOrderDialog(item.activity);
        // The wine id comes from host.getId(), not from the row item.
        dialog.setWineId(host.getId());
        dialog.position = config.position;
        dialog.listener = item.listener;
        dialog.show();
    }
}
