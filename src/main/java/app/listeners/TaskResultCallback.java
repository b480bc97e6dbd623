/*
 * Receives a task's result and its exception together in one callback.
 */
package app.listeners;

public interface TaskResultCallback {
    void onComplete(Object result, Exception error);
}
