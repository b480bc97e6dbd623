package utils;

import app.content.FeatureFlags;

// One remote feature flag by name
public class FeatureFlag {
    public final String name;

    public FeatureFlag(String name) {
        this.name = name;
    }

    // fallback other than 0 turns the flag on while it has no remote value
    public boolean isEnabled(int fallback) {
        String value = FeatureFlags.getInstance().getValues().get(name);
        return value == null ? fallback != 0 : Boolean.parseBoolean(value);
    }
}
