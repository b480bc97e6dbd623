/*
 * Dialog listener whose type picks one of four actions on target. Type 0 routes a photo-source
 * choice by the clicked item index. Type 1 confirms a JavaScript dialog. Type 2 closes a
 * welcome-back screen and logs analytics. Any other value opens this app's page in system
 * settings.
 */
package dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;

import com.soltator.activities.MagicLinkActivity;
import com.soltator.checkout.activities.BillingAddressActivity;

import analytics.Analytics;
import app.content.EmailConstants;

public final class PhotoClickListener implements DialogInterface.OnClickListener {

    // Selects which dialog action runs on click.
    public final int type;
    /**
     * Must be the object the type expects, e.g. a PhotoSourceDialog for type 0 or a JsResult for
     * type 1; anything else makes the cast throw.
     */
    public final Object target;

    public PhotoClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.type) {
            case 0:
                PhotoSourceDialog photoDialog = (PhotoSourceDialog) this.target;
                // The clicked item index matches the option order.
                PhotoOptions.Option takePhoto = PhotoOptions.Option.TakePhoto;
                // Index 0 takes a photo, 1 uses the last photo and 2 opens the gallery; e.g. i = 3
                // matches none and returns without action.
                if (i == 0) {
                    photoDialog.onTakePhoto.invoke();
                } else {
                    PhotoOptions.Option useLastPhoto = PhotoOptions.Option.UseLastPhoto;
                    if (i == 1) {
                        photoDialog.onUseLastPhoto.invoke();
                    } else {
                        PhotoOptions.Option gallery = PhotoOptions.Option.Gallery;
                        if (i == 2) {
                            photoDialog.onGallery.invoke();
                            return;
                        }
                        return;
                    }
                }
                return;
            case 1:
                // Confirms the JavaScript dialog whose JsResult is the target.
                ((JsResult) this.target).confirm();
                return;
            case 2:
                MagicLinkActivity magicLinkActivity = (MagicLinkActivity) this.target;
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Not now", "Banner", "Welcome back");
                // handleNotNow receives the activity before it is finished.
                EmailConstants.handleNotNow(magicLinkActivity);
                magicLinkActivity.supportFinishAfterTransition();
                return;
            default:
                BillingAddressActivity billingAddressActivity = (BillingAddressActivity) this.target;
                // Opens the system app-details screen; the "package:" URI built from
                // getPackageName selects this app's own entry.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + billingAddressActivity.getPackageName()));
                billingAddressActivity.startActivity(intent);
                return;
        }
    }
}
