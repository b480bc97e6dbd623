/*
 * Event carrying one File reference; the file itself is never read here.
 */
package events;

import java.io.File;

public class SavePhotoEvent {
    public final File photo;

    public SavePhotoEvent(File photo) {
        this.photo = photo;
    }
}
