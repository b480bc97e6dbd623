package app.prefs;

// Where preference entries are kept.
public interface PreferenceStore {
}
