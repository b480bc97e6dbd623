package app.jobs;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.DaoSession;

// Stores a vintage as loaded, replacing the local copy
public class SaveVintageTask {

    public final Vintage vintage;

    public SaveVintageTask(Vintage vintage) {
        this.vintage = vintage;
    }

    public void save() {
        DaoSession.getVintageDao().insertOrReplace(vintage);
    }
}
