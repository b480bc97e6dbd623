package com.google.firebase.crashlytics.internal.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Crashlytics crash report: here only the custom key and value pairs it carries.
 */
public class CrashlyticsReport {
    public final List<CustomAttribute> customAttributes = new ArrayList<>();

    public static class CustomAttribute {
        public final String key;
        public final String value;

        public CustomAttribute(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
