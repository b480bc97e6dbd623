package app.content;

import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.database.DaoSession;

public final class UserVintageUtils {

    // Writes the server copy over the local row with the same local id.
    public static void saveUserVintage(UserVintageBackend userVintage) {
        DaoSession.getUserVintageDao().insertOrReplace(userVintage);
    }
}
