/*
 * Pairs a raw, untyped list of wine styles with the id of their user.
 */
package app.events;

import java.util.List;

public class WineStylesUpdatedEvent {
    public final List wineStyles;
    public final long userId;

    public WineStylesUpdatedEvent(List wineStyles, long userId) {
        this.wineStyles = wineStyles;
        this.userId = userId;
    }
}
