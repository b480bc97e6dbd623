/*
 * Sends the user to a tracking page through an ACTION_VIEW intent for its URL.
 */
package shipping;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

// Opens a shipment's tracking page; with several shipments the user picks one first
public class ShipmentNavigator {

    public static void openTracking(Activity activity, String title, List<String> trackingUrls) {
        // Exactly one URL opens at once; any other count, an empty list included, goes to the
        // chooser dialog.
        if (trackingUrls.size() == 1) {
            open(activity, trackingUrls.get(0));
            return;
        }
        // The items array keeps list order, so the tapped index which picks the matching URL, e.g.
        // the second row opens trackingUrls.get(1).
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(trackingUrls.toArray(new String[0]), (dialog, which) -> open(activity, trackingUrls.get(which)))
                .show();
    }

    static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
