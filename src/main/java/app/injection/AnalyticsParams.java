package app.injection;

import java.util.HashMap;

// The camera flow's analytics properties, shared by its screens and jobs
public class AnalyticsParams {
    public static final HashMap<String, Object> params = new HashMap<>();
}
