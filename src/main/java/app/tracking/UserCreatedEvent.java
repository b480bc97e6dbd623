/*
 * A queued job that sends one "User created" analytics event when it runs, and is never retried.
 */
package app.tracking;

import analytics.Analytics;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

// Queued on the analytics queue when an account is created
public class UserCreatedEvent extends Job {

    public UserCreatedEvent() {
        // Params(1) sets the job's priority to 1. No network requirement or persistence is
        // requested.
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        Analytics.getInstance().track("User created");
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any throwable from onRun cancels the job, so the event is dropped rather than run again.
        return RetryConstraint.CANCEL;
    }
}
