package app.content;

import com.soltator.restmanager.vivinomodels.UserVintageBackend;

public final class UserVintageUtils {

    // Writes the server copy, with its drinking window, over the local row with the same local id.
    public static void saveUserVintage(UserVintageBackend userVintage) {
        UserVintageCache.put(userVintage);
    }
}
