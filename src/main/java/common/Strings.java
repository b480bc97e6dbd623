/*
 * Joins two strings into a builder the caller can keep appending to.
 */
package common;

public final class Strings {

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
