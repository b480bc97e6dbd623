/*
 * A single-method callback that fires when an action occurs.
 */
package app.callbacks;

public interface ActionListener {

    void onAction();
}
