package app.jobs;

/**
 * This will delete a user vintage
 */
public class DeleteUserVintageJob extends QueuedApiJob {

    public final Long userVintageId;

    /**
     * Instantiates a new delete user vintage job.
     *
     * @param userVintageId the user vintage id
     */
    public DeleteUserVintageJob(Long userVintageId) {
        super("queue1", 11);
        this.userVintageId = userVintageId;
    }

    @Override
    public void onRun() throws Throwable {
        // With a null id nothing is sent. The id is used as given, without loading the local row.
        if (userVintageId != null) {
            getApi().deleteUserVintage(userVintageId).execute();
        }
    }

}
