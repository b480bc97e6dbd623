/*
 * Opens the order dialog for a top-list wine when its row is tapped, first storing the vintage
 * locally if it is not there yet.
 */
package app.profile;

import android.view.View;

import app.content.ImageUtils;
import app.content.WineOrderDialog;
import app.database.DaoSession;
import app.listeners.VintageMatcher;

import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public class VintageClickListener implements View.OnClickListener {

    public final TopListAdapter adapter;
    /**
     * Fixed when the listener is built, so the item is looked up by the position at bind time, not
     * by the holder's position at click time.
     */
    public final int position;
    public final VintageBackend backend;
    public final TopListAdapter.TopListViewHolder holder;

    public VintageClickListener(TopListAdapter adapter, int position, VintageBackend backend, TopListAdapter.TopListViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.backend = backend;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TopListItem item = adapter.items.get(position);
        // Items without a vintage are ignored and no dialog opens.
        if (item.getVintage() == null) {
            return;
        }
        VintageDao vintages = DaoSession.getVintageDao();
        // Saving only on a miss keeps repeated taps from storing the same vintage twice.
        if (VintageMatcher.find(backend, vintages) == null) {
            ImageUtils.saveVintage(backend, false);
        }
        final WineOrderDialog lWineOrderDialog = new WineOrderDialog(adapter.activity);
        lWineOrderDialog.setVintageId(backend.getId());
        lWineOrderDialog.vintageInfo = holder.vintageInfo;
        lWineOrderDialog.topListInfo = adapter.topListInfo(item.getTopListId());
        lWineOrderDialog.show();
    }
}
