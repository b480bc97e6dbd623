package app.database;

/** The app's database session under the name that some callers use. */
public class DatabaseManager extends DaoSession {

    private DatabaseManager() {
        super(false, null, null, null);
    }
}
