/*
 * Writes backend merchants into the local database. Any logo image is stored first and linked to
 * its merchant by id. store and save both pass to put, and save does so for each merchant in a
 * list.
 */
package app.content;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.List;

import app.database.DaoSession;

// Stores merchants that the backend sends, with their logo.
public final class MerchantCache {

    public static void put(MerchantBackend merchant) {
        if (merchant == null) {
            return;
        }
        // The image id is copied onto the merchant before the merchant row is written, so the
        // stored row points at the image row; a null merchant is skipped above.
        if (merchant.image != null) {
            merchant.image_id = merchant.image.getId();
            DaoSession.getWineImageDao().insertOrReplace(merchant.image);
        }
        DaoSession.getMerchantDao().insertOrReplace(merchant);
    }

    public static void store(MerchantBackend merchant) {
        put(merchant);
    }

    public static void save(List<MerchantBackend> merchants) {
        for (MerchantBackend merchant : merchants) {
            put(merchant);
        }
    }
}
