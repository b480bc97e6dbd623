/*
 * A queued job that records an analytics event when it runs and is cancelled rather than retried
 * if that throws.
 */
package jobs;

import analytics.Analytics;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

// Queued when a link opens the user's wines
public class MyWinesEvent extends Job {

    public MyWinesEvent() {
        // Priority 1, with no other job parameters set.
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        Analytics.getInstance().track("My wines opened");
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any throw cancels the job at once, so the run is never repeated.
        return RetryConstraint.CANCEL;
    }
}
