package com.google.firebase;

/**
 * Stand-in for Firebase's registrar step that turns the installer's package name into a value
 * safe for a version string.
 */
public class FirebaseCommonRegistrar {

    public static String a(String installerPackageName) {
        return installerPackageName.replace(' ', '_').replace('/', '_');
    }
}
