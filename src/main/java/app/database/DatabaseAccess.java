package app.database;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;

/** The app's database session under the name and getters that some callers use. */
public class DatabaseAccess extends DaoSession {

    private DatabaseAccess() {
        super(false, null, null, null);
    }

    public static UserVintageDao userVintageDao() {
        return getUserVintageDao();
    }

    public static VintageDao vintageDao() {
        return getVintageDao();
    }
}
