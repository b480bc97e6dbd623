package com.google.android.datatransport;

/**
 * Stand-in for Google data transport's conversion of an event into the payload that is sent.
 */
public interface Transformer<T, U> {
    U apply(T input);
}
