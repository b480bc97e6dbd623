package app.jobs;

import android.content.res.Resources;
import android.util.Log;

import app.events.ErrorEvent;

import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;

import app.network.ApiManager;

public class ApiJob extends com.birbit.android.jobqueue.Job {

    public static final String TAG = ApiJob.class.getSimpleName();

    /**
     * Instantiates a new abstract job given job params.
     *
     * @param params the params
     */
    public ApiJob(com.birbit.android.jobqueue.Params params) {
        super(params);
    }

    /**
     * Constructor that takes in priority, group id.
     *
     * @param priority the priority
     * @param groupId  the group id
     */
    public ApiJob(int priority, String groupId) {
        // The group id is stored in b, the same field QueuedApiJob uses for its queue name.
        super(createParams(priority, groupId));
    }

    /**
     * Constructor that takes in a groupId and delay.
     *
     * @param groupId the group id
     * @param delay   the delay
     */
    public ApiJob(String groupId, long delay) {
        // The priority is fixed at 2 here.
        super(createParams(groupId, delay));
    }

    private static com.birbit.android.jobqueue.Params createParams(int priority, String groupId) {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
        params.requireNetwork();
        params.groupBy(groupId);
        return params;
    }

    private static com.birbit.android.jobqueue.Params createParams(String groupId, long delay) {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(2);
        params.requireNetwork();
        params.groupBy(groupId);
        params.delayInMs(delay);
        return params;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int currentRunCount, Throwable throwable) {

    }

    @Override
    public void onRun() throws Throwable {
    }

    /**
     * Will handle the error occoured on the job. This current implementation does
     * the following- if the error occured is an {@link Exception} (including {@link IOException}),
     * an error event is posted and the job will cancel immediately.
     * <p/>
     * The retry policy uses an exponential back of strategy, it computes the number of millis to
     * wait based on the current run count.
     * <pre>
     * number of millis to wait = 1000 * 2^ max(0, run-count - 1)
     * </pre>
     *
     * @param throwable    the throwable
     * @param runCount     the run count
     * @param maxRunCount  the max run count
     * @return retry constraint
     */
    @Override
    public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // IOException is also an Exception, so this branch differs only in its log text. Both
        // cancel and post an ErrorEvent.
        if (throwable instanceof IOException) {
            Log.w(TAG, "IOException caught - cancel request as it makes no sense to retry");
            postEvent(new ErrorEvent(throwable));
            return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
        }
        if (throwable instanceof Exception) {
            Log.w(TAG, "Exception caught - cancel request as it makes no sense to retry");
            postEvent(new ErrorEvent(throwable));
            return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
        }
        // Only throwables that are not Exceptions, such as Errors or a plain Throwable, get this
        // far. DeleteUserVintageStructureJob throws a plain Throwable to use this path.
        if (runCount >= maxRunCount) {
            return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
        }
        com.birbit.android.jobqueue.RetryConstraint retryConstraint = new com.birbit.android.jobqueue.RetryConstraint(true);
        // The first retry waits 1000 ms; runCount 1 gives 1000, 2 gives 2000 and 3 gives 4000. Run
        // counts below 1 are clamped to 1000 ms.
        retryConstraint.setNewDelayInMs(1000L * (long) Math.pow(2, Math.max(0, runCount - 1)));
        retryConstraint.setApplyNewDelayToGroup(true);
        return retryConstraint;
    }

    /**
     * Get api.
     *
     * @return service
     */
    public SoltatorGoRestInterface getApi() {
        return ApiManager.getInstance().getService();
    }

    /**
     * Post event.
     *
     * @param event the event
     */
    public void postEvent(Object event) {
        // Every job event goes to the same bus instance.
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Convenience method for getting app resources
     *
     * @return resources
     */
    public Resources getAppResources() {
        return getApplicationContext().getResources();
    }

}
