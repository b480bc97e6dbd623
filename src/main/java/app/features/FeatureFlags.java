package app.features;

// Feature variants: a feature is on when the current variant is the one asked for.
public class FeatureFlags {
    public static boolean isEnabled(int variant, int current) {
        return current == variant;
    }
}
