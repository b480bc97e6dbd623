/*
 * An event carrying one local user vintage id, possibly null.
 */
package bn;

public class VintageSavedEvent {
    public final Long userVintageLocalId;

    public VintageSavedEvent(Long userVintageLocalId) {
        this.userVintageLocalId = userVintageLocalId;
    }
}
