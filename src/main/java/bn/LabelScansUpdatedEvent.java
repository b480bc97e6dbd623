package bn;

import app.events.LabelScanEvent;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.ArrayList;

// Posted by LabelScanEditJob for the screens that refresh on LabelScanEvent.
public class LabelScansUpdatedEvent extends LabelScanEvent {

    public LabelScansUpdatedEvent(ArrayList<LabelScan> labelScans) {
        super(labelScans);
    }
}
