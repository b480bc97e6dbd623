/*
 * Alias of AnalyticsParams.params: the same map, not a copy.
 */
package app.injection;

import java.util.HashMap;

public class AnalyticsState {
    public static final HashMap<String, Object> properties = AnalyticsParams.params;
}
