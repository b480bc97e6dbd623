/*
 * Opens a wine from a list row on a debounced click. It asks the list state for the row's user
 * vintage and, when one is found, logs the press with the screen name. It then opens either the
 * order dialog or the label scan screen, handing over the row image.
 */
package app.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.injection.DebouncedClickListener;
import app.content.MerchantSearchSource;
import app.content.WineOrderDialog;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.navigation.LayoutConstants;

public class OpenWineClickListener extends DebouncedClickListener {
    public final WineListState fragment;
    public final WineViewHolder viewHolder;

    public OpenWineClickListener(WineListState fragment, WineViewHolder viewHolder) {
        this.fragment = fragment;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onDebouncedClick(View v) {
        UserVintage vintage = fragment.findVintage(viewHolder);
        // When no vintage is found, the click does nothing and logs nothing.
        if (vintage != null) {
            Analytics.getInstance().track(AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", fragment.screenName, "Button", "Open wine");
            ImageView wineImage = viewHolder.wineImage;
            MerchantSearchSource merchantSource = fragment.merchantSource;
            // A vintage with a vintage id gets the order dialog with the row image as sharedImage
            // and the list's merchant source; one without a vintage id is opened from its label
            // scan instead.
            if (vintage.getVintage_id() != null) {
                FragmentActivity activity = fragment.activity;
                WineOrderDialog wineOrderDialog = new WineOrderDialog(activity);
                wineOrderDialog.setVintage(vintage);
                wineOrderDialog.sharedImage = wineImage;
                wineOrderDialog.merchantSource = merchantSource;
                wineOrderDialog.show();
            } else {
                LayoutConstants.openLabelScan(fragment.activity, vintage.getLabelScan(), vintage, wineImage, null);
            }
        }
    }
}
