/*
 * Event carrying a list of LabelScan rows, held by reference.
 */
package events;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public class PhotoEvent {
    public final List<LabelScan> photo;

    public PhotoEvent(List<LabelScan> photo) {
        this.photo = photo;
    }
}
