package com.google.firebase.perf.util;

/**
 * Stand-in for Firebase Performance's timestamp, which the app's dispatcher only passes on.
 */
public class Timer {
}
