/*
 * Lets callers query a checked state and reset it.
 */
package app.callbacks;

public interface CheckableCallbacks {

    boolean isChecked();

    void reset();
}
