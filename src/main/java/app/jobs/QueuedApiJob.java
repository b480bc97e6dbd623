package app.jobs;

import java.util.Collections;
import java.util.HashSet;

/**
 * Abstract base class for implementing job to be schedule in a queue. (job-manager)
 *
 * @see com.birbit.android.jobqueue.Job
 */
public abstract class QueuedApiJob extends ApiJob {

    /**
     * Instantiates a new queued api job given the queue name and priority.
     *
     * @param queueName the queue name
     * @param priority  the priority
     */
    public QueuedApiJob(String queueName, int priority) {
        super(createParams(queueName, priority));
    }

    /**
     * Instantiates a new queued api job with tags.
     *
     * @param queueName the queue name
     * @param priority  the priority
     * @param tag       the tag
     */
    public QueuedApiJob(String queueName, int priority, String tag) {
        super(createParams(queueName, priority, tag));
    }

    public QueuedApiJob(String queueName, int priority, long delay) {
        super(createParams(queueName, priority, delay));
    }

    /**
     * The queue name goes into b, the field ApiJob uses for group ids. Every QueuedApiJob also
     * sets c, which ApiJob's own params do not.
     */
    private static com.birbit.android.jobqueue.Params createParams(String queueName, int priority) {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
        params.requireNetwork();
        params.persist();
        params.groupBy(queueName);
        return params;
    }

    private static com.birbit.android.jobqueue.Params createParams(String queueName, int priority, String tag) {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
        params.requireNetwork();
        params.persist();
        params.groupBy(queueName);
        String[] tags = {tag};
        params.addTags(tags);
        return params;
    }

    /**
     * The delay goes into e, as in ApiJob.
     */
    private static com.birbit.android.jobqueue.Params createParams(String queueName, int priority, long delay) {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
        params.requireNetwork();
        params.persist();
        params.groupBy(queueName);
        params.delayInMs(delay);
        return params;
    }

}
