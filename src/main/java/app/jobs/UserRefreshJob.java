/*
 * Pages through the signed-in user's vintages on the server, 50 per page starting at page 1, and
 * saves each one whose id is not yet stored locally. If any were added, it posts one
 * UserWinesChangedEvent at the end.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.io.IOException;
import java.util.List;

import app.content.UserVintageCache;
import app.database.DaoSession;
import app.events.UserWinesChangedEvent;
import retrofit2.Response;

// Fetches the wines the signed-in user added elsewhere and tells the profile when there are new ones.
public class UserRefreshJob extends ApiJob {

    public UserRefreshJob() {
        super(5, "queue1");
    }

    @Override
    public void onRun() throws Throwable {
        long userId = CoreApplication.getUserId();
        int added = 0;
        for (int page = 1; ; page++) {
            Response<List<UserVintageBackend>> response = getApi().getUserVintages(userId, page, 50).execute();
            if (!response.isSuccessful()) {
                // A failure after earlier pages leaves their rows saved but posts no event.
                throw new IOException("User vintages " + response.code());
            }
            for (UserVintageBackend userVintage : response.body()) {
                // Existence is checked by server id, so rows already stored are left as they are,
                // not updated.
                if (DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(userVintage.id)).count() == 0) {
                    UserVintageCache.save(userVintage, userId, false, false);
                    added++;
                }
            }
            // A page with fewer than 50 rows is the last one; when the final page holds exactly
            // 50, one more, empty, request is made.
            if (response.body().size() < 50) {
                break;
            }
        }
        if (added > 0) {
            postEvent(new UserWinesChangedEvent());
        }
    }
}
