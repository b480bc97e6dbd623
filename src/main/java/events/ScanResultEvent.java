/*
 * Event carrying a photo File and an accepted flag, both final once built.
 */
package events;

import java.io.File;

public class ScanResultEvent {
    public final File photoFile;
    public final boolean accepted;

    public ScanResultEvent(File photoFile, boolean accepted, boolean ignored) {
        this.photoFile = photoFile;
        this.accepted = accepted;
    }
}
