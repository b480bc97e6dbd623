package analytics;

import java.util.HashMap;
import java.util.Map;

public final class ScanMetrics {

    // Timings and statuses of the current scan, keyed by tracking property name.
    public static final Map<String, String> values = new HashMap<>();
}
