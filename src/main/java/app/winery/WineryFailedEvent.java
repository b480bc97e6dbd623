/*
 * An event that carries only the id of the winery it concerns.
 */
package app.winery;

public class WineryFailedEvent {
    public final long wineryId;

    public WineryFailedEvent(long wineryId) {
        this.wineryId = wineryId;
    }
}
