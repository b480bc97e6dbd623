/*
 * Reads and writes the signed-in user's UserVintage rows through the shared DAO. Lookups match the
 * vintage id and CoreApplication's user id, and when several rows match they take the newest by
 * created_at. The create methods insert a fresh row stamped with the current time and user at
 * once. The save family merges a server copy into local storage: it finds the existing row by
 * server id, carries over that row's local-only links, stores any drinking window first, then
 * writes the backend object with insertOrReplace. put, insert and update differ only in the
 * replace flag they pass.
 */
package app.content;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.util.Date;
import java.util.List;

import app.database.DatabaseAccess;

// The signed-in user's vintages as stored locally, looked up by vintage id.
public final class UserVintageCache {

    /**
     * Sorting descending on created_at and keeping one row means duplicates for the same vintage
     * resolve to the most recently created one.
     */
    public static UserVintage findByVintageId(Long vintageId) {
        List<UserVintage> list = DatabaseAccess.userVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(vintageId),
                        UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()))
                .orderDesc(UserVintageDao.Properties.Created_at).limit(1).list();
        // An empty result gives null rather than an exception, so callers must check before use.
        return list.isEmpty() ? null : list.get(0);
    }

    public static UserVintage get(Long vintageId) {
        return findByVintageId(vintageId);
    }

    // The cellar entry for the vintage, else any entry.
    public static UserVintage getMainCellarVintage(Long vintageId) {
        // Which of several rows with a positive cellar count comes back is not ordered here; with
        // none, the fallback is the newest row, whatever its cellar count.
        List<UserVintage> list = DatabaseAccess.userVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(vintageId),
                        UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                        UserVintageDao.Properties.Cellar_count.gt(0)).limit(1).list();
        return list.isEmpty() ? findByVintageId(vintageId) : list.get(0);
    }

    /**
     * The row is inserted before it is returned, so callers such as createUserVintage can update
     * it by its key straight away.
     */
    public static UserVintage createForVintageId(Long vintageId) {
        UserVintage userVintage = new UserVintage();
        userVintage.vintage_id = vintageId;
        userVintage.user_id = CoreApplication.getUserId();
        userVintage.created_at = new Date();
        DatabaseAccess.userVintageDao().insert(userVintage);
        return userVintage;
    }

    // The user's entry for the vintage, made from the vintage when there is none
    public static UserVintage findOrCreateForVintageId(Long vintageId) {
        UserVintage userVintage = findByVintageId(vintageId);
        return userVintage != null ? userVintage : createForVintageId(vintageId);
    }

    /**
     * Two writes happen here: the insert inside createForVintageId, then an update that adds the
     * label link and sets scanned_at to the very same Date as created_at.
     */
    public static UserVintage createUserVintage(LabelScan labelScan, Long vintageId) {
        UserVintage userVintage = createForVintageId(vintageId);
        userVintage.local_label_id = labelScan.getLocal_id();
        userVintage.scanned_at = userVintage.created_at;
        DatabaseAccess.userVintageDao().update(userVintage);
        return userVintage;
    }

    /**
     * Counts every row for the given user id, which need not be the signed-in user; the long count
     * is narrowed to int.
     */
    public static int getCount(Long userId) {
        return (int) DatabaseAccess.userVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(userId)).count();
    }

    /**
     * A null vintage skips the id check; otherwise the ids must match, so a wishlisted row for
     * vintage 5 checked against vintage 7 gives false.
     */
    public static boolean isWishlisted(UserVintage userVintage, Vintage vintage) {
        return userVintage != null && userVintage.wishlisted_at != null
                && (vintage == null || vintage.getId().equals(userVintage.vintage_id));
    }

    // The user's label photo, else the vintage's bottle image.
    public static Uri getImageUrl(UserVintage userVintage) {
        // A label photo wins only when its image_id is set; otherwise the vintage's bottle image
        // is used, and null comes back when that image or its location is missing.
        LabelScan scan = userVintage.getLabelScan();
        if (scan != null && scan.image_id != null) {
            return Uri.parse(ImageUrls.imageUrl(scan.image_id));
        }
        Vintage vintage = userVintage.getLocal_vintage();
        WineImage image = vintage == null ? null : vintage.getWineImage();
        return image == null || image.location == null ? null : Uri.parse(ImageUrls.normalize(image.location));
    }

    // Stores a server copy over the row with the same server id, or the local id the caller set,
    // keeping that row's links to its label scan and its review.
    public static UserVintage save(UserVintageBackend backend, Long userId, boolean replace, boolean notify) {
        UserVintageDao dao = DatabaseAccess.userVintageDao();
        // A copy without a server id skips the lookup and is handled as a new row unless the
        // caller set local_id.
        UserVintage local = backend.id == null ? null
                : dao.queryBuilder().where(UserVintageDao.Properties.Id.eq(backend.id)).unique();
        // With replace false and an existing row, the stored row is returned and nothing is
        // written.
        if (local != null && !replace) {
            return local;
        }
        if (local != null) {
            // Adopting the stored row's local id makes the later insertOrReplace overwrite that
            // row instead of adding a second one.
            backend.local_id = local.local_id;
        }
        UserVintage row = backend.local_id == null ? null : dao.load(backend.local_id);
        // Links are filled only where the server copy has none; a value the server sent is kept.
        if (row != null && backend.local_label_id == null) {
            backend.local_label_id = row.local_label_id;
        }
        if (row != null && backend.review_id == null) {
            backend.review_id = row.review_id;
        }
        if (backend.user_id == null) {
            backend.user_id = userId;
        }
        // The window is stored first so that its id exists when drinking_window_id is set from it.
        if (backend.drinking_window != null) {
            DatabaseAccess.getDrinkingWindowDao().insertOrReplace(backend.drinking_window);
            backend.drinking_window_id = backend.drinking_window.getId();
        }
        dao.insertOrReplace(backend);
        return backend;
    }

    /**
     * Uses the signed-in user for rows that arrive without a user id.
     */
    public static UserVintage save(UserVintageBackend backend, boolean replace) {
        return save(backend, CoreApplication.getUserId(), replace, true);
    }

    /**
     * Replaces any stored row with the server copy.
     */
    public static UserVintage put(UserVintageBackend backend) {
        return save(backend, true);
    }

    /**
     * Keeps an already stored row and ignores the server copy.
     */
    public static UserVintage insert(UserVintageBackend backend) {
        return save(backend, false);
    }

    public static UserVintage update(UserVintageBackend backend, boolean replace) {
        return save(backend, replace);
    }

    /**
     * Builds a minimal backend row from the unified object: server id, label id and vintage id,
     * with created_at reset to now on every call. The vintage itself is stored first through
     * ImageUtils.saveVintage. Because save runs with replace true, the stored row's label scan and
     * review links are carried over.
     */
    public static UserVintage put(UserVintageUnifiedBackend backend) {
        UserVintageBackend userVintage = new UserVintageBackend();
        userVintage.id = backend.id;
        userVintage.label_id = backend.label_id;
        if (backend.vintage != null) {
            ImageUtils.saveVintage(backend.vintage, false);
            userVintage.vintage_id = backend.vintage.getId();
        }
        userVintage.created_at = new Date();
        return save(userVintage, true);
    }
}
