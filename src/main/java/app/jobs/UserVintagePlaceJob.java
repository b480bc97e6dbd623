package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;

import app.database.DaoSession;

// Sends where the user's wine was had with the wine on the server; in queue1 at a lower priority, it runs after the place's own UpdatePlaceJob
public class UserVintagePlaceJob extends QueuedApiJob {
    public final long localId;

    public UserVintagePlaceJob(long localId) {
        super("queue1", 1);
        this.localId = localId;
    }

    @Override
    public void onRun() throws Throwable {
        UserVintage userVintage = DaoSession.getUserVintageDao().load(localId);
        getApi().placeUserVintage(userVintage.getId(), new AddWineBody(userVintage.getPlace(), null, null, null)).execute();
    }
}
