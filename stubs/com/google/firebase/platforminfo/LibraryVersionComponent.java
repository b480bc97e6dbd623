package com.google.firebase.platforminfo;

/**
 * Stand-in for Firebase's library version entries; an extractor reads a version from a context.
 */
public class LibraryVersionComponent {

    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
