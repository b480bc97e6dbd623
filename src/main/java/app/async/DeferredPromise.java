/*
 * Adds synchronized setters that record either a result or an error and mark the promise done.
 * failed returns a promise that has already failed.
 */
package app.async;

// A promise that its creator completes.
public class DeferredPromise<T> extends Promise<T> {

    public static <T> DeferredPromise<T> failed(Exception error) {
        DeferredPromise<T> promise = new DeferredPromise<>();
        promise.fail(error);
        return promise;
    }

    public synchronized void complete(T value) {
        result = value;
        // error is left as it is, so a promise that failed earlier stays unsuccessful.
        done = true;
    }

    public synchronized void fail(Exception e) {
        error = e;
        done = true;
    }
}
