/*
 * Holds one outcome, a result or an error, and only the first of setResult or setError counts:
 * complete makes later calls return at once. Listeners added before that are queued and run by the
 * completing call; those added after run at once in the adding thread, but only when they match
 * the outcome. Every method holds the task's lock, so listeners also run inside it.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later: listeners added before or after completion each hear it once.
 */
public class Task<T> {

    public interface SuccessListener {
        void onSuccess(Task response, Object result);
    }

    public interface FailureListener {
        void onFailure(Task<?> task, Throwable throwable);
    }

    private final List<SuccessListener> successListeners = new ArrayList<>();
    private final List<FailureListener> failureListeners = new ArrayList<>();
    /**
     * Set by whichever setter runs first, and never cleared; it also chooses between queuing and
     * immediate calls in the add methods.
     */
    private boolean complete;
    private T result;
    private Throwable error;

    /**
     * The task is already complete, so each success listener added to it runs at once.
     */
    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public synchronized void setResult(T result) {
        if (complete) return;
        this.result = result;
        complete = true;
        for (SuccessListener listener : successListeners) listener.onSuccess(this, result);
    }

    public synchronized void setError(Throwable error) {
        if (complete) return;
        this.error = error;
        complete = true;
        for (FailureListener listener : failureListeners) listener.onFailure(this, error);
    }

    public synchronized Task<T> addOnSuccessListener(SuccessListener listener) {
        if (!complete) successListeners.add(listener);
        else if (error == null) listener.onSuccess(this, result);
        return this;
    }

    public synchronized Task<T> addOnFailureListener(FailureListener listener) {
        if (!complete) failureListeners.add(listener);
        else if (error != null) listener.onFailure(this, error);
        return this;
    }
}
