/*
 * Gives the one shared SettingsStore, created when the class loads.
 */
package deeplink;

public final class ClipboardHelper {
    public static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }
}
