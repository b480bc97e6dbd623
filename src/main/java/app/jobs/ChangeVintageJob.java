/*
 * Runs as a persisted job that needs the network, grouped under "queue1" with priority 5. It sends
 * a user vintage's current vintage id to the backend and then announces the save on the event bus.
 * Only the row id is stored in the job, and the entity is reloaded from the local database when
 * the job runs.
 */
package app.jobs;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.util.Log;

import app.events.UserVintageSavedEvent;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;

import java.util.Collections;

import app.database.DaoSession;

/**
 * Job for changing a vintage
 */
public class ChangeVintageJob extends QueuedApiJob {

    public static final String TAG = ChangeVintageJob.class.getSimpleName();
    /**
     * Stays null when the entity had no id at construction time.
     */
    public Long userVintageId;

    /**
     * Instantiates a new change vintage job.
     *
     * @param userVintage the user vintage
     */
    public ChangeVintageJob(UserVintage userVintage) {
        super("queue1", 5);
        if (userVintage.getId() == null) {
            Log.w(TAG, "id is null !");
        } else {
            userVintageId = userVintage.getId();
        }
    }

    @Override
    public void onRun() throws Throwable {
        // The row is loaded again here, so any vintage change made after the job was queued is
        // still sent.
        QueryBuilder queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
        queryBuilder.where(UserVintageDao.Properties.Id.eq(userVintageId), new WhereCondition[0]);
        UserVintage userVintage = (UserVintage) queryBuilder.unique();
        // A deleted row or an unset vintage id ends the run with no request and no event.
        if (userVintage != null && userVintage.getVintage_id() != null) {
            ChangeVintageUserVintageBody changevintage = new ChangeVintageUserVintageBody(userVintage.getVintage_id());
            // If execute() throws, the event is skipped and ApiJob's retry policy cancels the job.
            getApi().changeVintageUserVintage(userVintage.getId(), changevintage).execute();
            postEvent(new UserVintageSavedEvent(Collections.singletonList(userVintage)));
        }
    }

}
