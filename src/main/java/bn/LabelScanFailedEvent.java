/*
 * An event carrying one label scan id, which may be null.
 */
package bn;

public class LabelScanFailedEvent {
    public final Long labelScanId;

    public LabelScanFailedEvent(Long labelScanId) {
        this.labelScanId = labelScanId;
    }
}
