/*
 * Carries an int array stored by reference, so later writes to the caller's array show through.
 */
package app.events;

public class UpgradeStateEvent {
    public final int[] values;

    public UpgradeStateEvent(int[] values) {
        this.values = values;
    }
}
