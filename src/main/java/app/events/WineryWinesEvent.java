/*
 * Carries a winery id as a primitive long, set once.
 */
package app.events;

public class WineryWinesEvent {
    public final long wineryId;

    public WineryWinesEvent(long wineryId) {
        this.wineryId = wineryId;
    }
}
