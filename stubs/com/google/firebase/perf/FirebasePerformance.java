package com.google.firebase.perf;

/**
 * Stand-in for Firebase Performance Monitoring; its traces write their durations to the log.
 */
public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }
}
