/*
 * Paired callbacks that fire when something is shown and when it is hidden.
 */
package app.callbacks;

public interface VisibilityCallbacks {

    void onShow();

    void onHide();
}
