/*
 * Alias of AnalyticsParams.params; it shares that one map and its entries.
 */
package app.injection;

import java.util.HashMap;

public class TrackingProperties {
    public static final HashMap<String, Object> values = AnalyticsParams.params;
}
