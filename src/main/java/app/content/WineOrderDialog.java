/*
 * Collects what a caller knows about a wine in public fields and setters, and show() packs them
 * into an Intent for VintageDetailsActivity, named by class string. Several fields are
 * alternatives for the same role: the first non-null of the three source fields becomes
 * FROM_SCREEN, and the first non-null of the three view fields becomes the shared element of a
 * scene transition. Only ids travel in the Intent: local ids of the user vintage and the scan,
 * plus server ids. Callers set fields, then call show once.
 */
package app.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

// Opens the wine page of a vintage (or wine) with what the caller knows about it.
public class WineOrderDialog {
    public final Context context;
    public Long vintageId;
    public Long wineId;
    public Long merchantId;
    /**
     * Sent as its toString, so any id type works; null stays null.
     */
    public Object priceId;
    public UserVintage userVintage;
    public LabelScan scan;
    /**
     * Tried first, before fromScreen and then merchantSource.
     */
    public MerchantSearchSource source;
    public MerchantSearchSource fromScreen;
    public MerchantSearchSource merchantSource;
    /**
     * Tried first, before sharedImage and then transitionView.
     */
    public ImageView imageView;
    public ImageView sharedImage;
    public View transitionView;
    /**
     * When null, show uses "wine_image".
     */
    public String transitionName;
    public boolean transitionOnly;
    public Object origin;
    public Object listener;
    public Object position;
    public Object topListInfo;
    public Object vintageInfo;
    /**
     * When set from an Activity context, the page is started for a result with this code.
     */
    public Integer requestCode;

    public WineOrderDialog(Context context) {
        this.context = context;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public void setWineId(Long wineId) {
        this.wineId = wineId;
    }

    public void setScan(LabelScan scan) {
        this.scan = scan;
    }

    public void setUserVintage(UserVintage userVintage) {
        this.userVintage = userVintage;
    }

    /**
     * Fills vintageId from the user vintage only when no id is set yet, so an id set earlier wins.
     */
    public void setVintage(UserVintage userVintage) {
        this.userVintage = userVintage;
        if (userVintage != null && vintageId == null) {
            vintageId = userVintage.vintage_id;
        }
    }

    public void show() {
        Intent intent = new Intent().setClassName(context, "com.soltator.activities.VintageDetailsActivity");
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("WINE_ID", wineId);
        intent.putExtra("MERCHANT_ID", merchantId);
        intent.putExtra("PRICE_ID", priceId == null ? null : priceId.toString());
        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.local_id);
        }
        if (scan != null) {
            intent.putExtra("LOCAL_LABEL_ID", scan.local_id);
        }
        MerchantSearchSource from = source != null ? source : fromScreen != null ? fromScreen : merchantSource;
        intent.putExtra("FROM_SCREEN", from);
        View shared = imageView != null ? imageView : sharedImage != null ? sharedImage : transitionView;
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and that path ignores
        // the shared view and the request code.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Activity activity = (Activity) context;
        android.os.Bundle options = null;
        if (shared != null) {
            String name = transitionName != null ? transitionName : "wine_image";
            // The scene transition needs the shared view and the target screen to use the same
            // transition name.
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shared, name).toBundle();
        }
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode, options);
        } else {
            activity.startActivity(intent, options);
        }
    }
}
