/*
 * A two-outcome callback, with one method for success and one for error.
 */
package app.callbacks;

public interface ResultCallbacks {

    void onSuccess();

    void onError();
}
