/*
 * Holds a shared default value of zero for page code.
 */
package profile;

public final class PageConstants {
    public static final int DEFAULT_VALUE = 0;
}
