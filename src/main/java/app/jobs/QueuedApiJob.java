package app.jobs;

import java.util.Collections;
import java.util.HashSet;

/**
 * Abstract base class for implementing job to be schedule in a queue. (job-manager)
 *
 * @see u4.j_2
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
    private static u4.p_2 createParams(String queueName, int priority) {
        u4.p_2 params = new u4.p_2(priority);
        params.a();
        params.c = true;
        params.b = queueName;
        return params;
    }

    private static u4.p_2 createParams(String queueName, int priority, String tag) {
        u4.p_2 params = new u4.p_2(priority);
        params.a();
        params.c = true;
        params.b = queueName;
        String[] tags = {tag};
        // The tag set is created only if absent, then given the single tag.
        if (params.f == null) {
            params.f = new HashSet<>();
        }
        Collections.addAll(params.f, tags);
        return params;
    }

    /**
     * The delay goes into e, as in ApiJob.
     */
    private static u4.p_2 createParams(String queueName, int priority, long delay) {
        u4.p_2 params = new u4.p_2(priority);
        params.a();
        params.c = true;
        params.b = queueName;
        params.e = delay;
        return params;
    }

}
