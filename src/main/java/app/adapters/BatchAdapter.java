/*
 * Holds one callback to run when an action is selected; it stays null until a caller assigns it.
 */
package app.adapters;

public class BatchAdapter {
    public Callback callback;

    public interface Callback {
        void onActionSelected();
    }
}
