package app.database;

/** The app's database session under the name that some callers use. */
public class Database extends DaoSession {

    private Database() {
        super(false, null, null, null);
    }
}
