/*
 * Declares dismiss, retry and refresh callbacks for an implementer to handle.
 */
package app.callbacks;

public interface ActionCallbacks {

    void onDismiss();

    void onRetry();

    void onRefresh();
}
