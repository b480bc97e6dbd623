/*
 * Identifies a user vintage by its local id, which may be null.
 */
package app.events;

public class LocalVintageEvent {
    public final Long userVintageLocalId;

    public LocalVintageEvent(Long userVintageLocalId) {
        this.userVintageLocalId = userVintageLocalId;
    }
}
