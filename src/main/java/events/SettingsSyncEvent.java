/*
 * Event carrying one screen string, held exactly as it was passed.
 */
package events;

public class SettingsSyncEvent {
    public final String screen;

    public SettingsSyncEvent(String screen) {
        this.screen = screen;
    }
}
