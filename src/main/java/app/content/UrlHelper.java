/*
 * Turns any location object into a normalized image URL string, or null.
 */
package app.content;

public final class UrlHelper {

    public static String toAbsoluteUrl(Object location) {
        return location == null ? null : ImageUrls.normalize(location.toString());
    }
}
