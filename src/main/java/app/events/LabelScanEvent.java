/*
 * Hands a list of label scans to receivers. The list reference is stored as given.
 */
package app.events;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public class LabelScanEvent {
    public final List<LabelScan> labelScans;

    public LabelScanEvent(List<LabelScan> labelScans) {
        this.labelScans = labelScans;
    }
}
