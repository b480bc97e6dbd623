/*
 * Identifies one label scan by its local id, which may be null.
 */
package app.events;

public class LabelScanSyncEvent {
    public final Long labelScanLocalId;

    public LabelScanSyncEvent(Long labelScanLocalId) {
        this.labelScanLocalId = labelScanLocalId;
    }
}
