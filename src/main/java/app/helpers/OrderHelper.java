package app.helpers;

import android.net.Uri;

import app.content.ImageUtils;

import com.soltator.jsonModels.PurchaseItem;

public class OrderHelper {

    public static Uri getImageUri(PurchaseItem item) {
        return item.vintage == null ? null : ImageUtils.getImageUrl(item.vintage);
    }
}
