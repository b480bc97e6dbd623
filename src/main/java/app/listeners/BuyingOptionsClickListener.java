/*
 * Opens the order dialog when a buying option is tapped. The vintage is loaded from the local DAO
 * by id. If the stored copy can be used, WineOrderDialog is shown at once with the activity's
 * vintage image view and the show-all-buying-options source. Otherwise a vintage details request
 * is enqueued, and VintageDetailsCallback receives the same id, image view and source.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.TopListInclude;

import app.content.ImageUtils;
import app.content.MerchantSearchSource;
import app.content.WineOrderDialog;
import app.database.DaoSession;
import app.network.ApiManager;

public final class BuyingOptionsClickListener implements View.OnClickListener {
    public final BuyingOptionsActivity activity;
    public final Vintage vintage;
    public final boolean allowOnline;

    @Override
    public final void onClick(View view) {
        long id = vintage.getId();
        ImageView imageView = activity.vintageImageView;
        MerchantSearchSource source = MerchantSearchSource.SHOW_ALL_BUYING_OPTIONS;
        Vintage storedVintage = DaoSession.getVintageDao().load(id);
        // Use the locally stored vintage when available, otherwise fetch its details first
        if (storedVintage != null && (!allowOnline || ImageUtils.getImage(storedVintage) != null)) {
            // Reached when the vintage is stored and either allowOnline is false or an image is
            // already present. With allowOnline true, a stored vintage without an image still goes
            // to the network.
            WineOrderDialog dialog = new WineOrderDialog(activity);
            dialog.vintageId = id;
            dialog.imageView = imageView;
            dialog.source = source;
            dialog.show();
        } else {
            ApiManager.getInstance().getService()
                    .getVintageDetails(String.valueOf(id), true, TopListInclude.reference, true, null, null,
                            activity.sharedPreferences.getString("pref_key_state", null))
                    .enqueue(new VintageDetailsCallback(activity, null, activity, id, imageView, source));
        }
    }

    public BuyingOptionsClickListener(BuyingOptionsActivity buyingoptionsactivity, Vintage vintage, boolean z) {
        activity = buyingoptionsactivity;
        this.vintage = vintage;
        allowOnline = z;
    }
}
