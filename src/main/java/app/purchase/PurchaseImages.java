/*
 * Returns a purchase item's image URI by passing its vintage to ImageUtils.getImageUrl.
 */
package app.purchase;

import android.net.Uri;

import app.content.ImageUtils;

import com.soltator.jsonModels.PurchaseItem;

public class PurchaseImages {

    public static Uri imageFor(PurchaseItem item) {
        // Reads item.vintage directly, so item must not be null.
        return ImageUtils.getImageUrl(item.vintage);
    }
}
