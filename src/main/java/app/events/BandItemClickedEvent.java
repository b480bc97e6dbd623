/*
 * Carries the id of one band item, as a string, to receivers.
 */
package app.events;

public class BandItemClickedEvent {
    public final String bandId;

    public BandItemClickedEvent(String bandId) {
        this.bandId = bandId;
    }
}
