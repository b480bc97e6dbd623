package com.google.firebase.perf.session.gauges;

/**
 * Stand-in for Firebase Performance's CPU and memory gauges, which the stand-in does not collect:
 * the step the app's dispatcher names does nothing.
 */
public class GaugeManager {

    public static void c(GaugeManager manager, String sessionId, Object sessionParams) {
    }
}
