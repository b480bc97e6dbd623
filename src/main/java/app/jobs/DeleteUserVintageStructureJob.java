package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.database.DaoSession;

/**
 * This will delete a user vintage structure.
 */
public class DeleteUserVintageStructureJob extends QueuedApiJob {

    public final Long userVintageId;

    /**
     * Instantiates a new delete user vintage job.
     *
     * @param userVintageId the user vintage id
     */
    public DeleteUserVintageStructureJob(Long userVintageId) {
        // The group is named after the class, not "queue1", with priority 2.
        super(DeleteUserVintageStructureJob.class.getSimpleName(), 2);
        this.userVintageId = userVintageId;
    }

    @Override
    public void onRun() throws Throwable {
        if (userVintageId != null) {
            UserVintage userVintage = DaoSession.getUserVintageDao().load(userVintageId);
            // A missing row means there is nothing to delete, and the job ends.
            if (userVintage == null) return;
            // A missing server id leads to a plain Throwable. ApiJob.i retries that with backoff
            // until maxRunCount instead of cancelling.
            if (userVintage.getId() != null) {
                getApi().deleteUserVintageStructure(userVintage.getId()).execute();
            } else {
                // We might have started the job before local UserVintage got its id, throw exception to be triggered again.
                throw new Throwable("Wait for server user vintage id...");
            }
        }
    }
}
