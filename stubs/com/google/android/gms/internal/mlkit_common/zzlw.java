package com.google.android.gms.internal.mlkit_common;

/**
 * Stand-in for ML Kit's internal component registration, which the on-device model stand-in has
 * no use for.
 */
public class zzlw {

    public static void zzb(String componentName) {
    }
}
