/*
 * Pairs a photo file with an accepted flag; both fields are final once the object is built.
 */
package app.events;

import java.io.File;

// The wine-list counterpart of events.ScanResultEvent.
public class LandingHolder {
    public final File photoFile;
    public final boolean accepted;

    public LandingHolder(File photoFile, boolean accepted, boolean ignored) {
        this.photoFile = photoFile;
        this.accepted = accepted;
    }
}
