/*
 * Converts any location object to an absolute image URL through its string form and
 * ImageUrls.normalize; null stays null.
 */
package app.content;

public final class ImageUrlHelper {

    public static String toUrl(Object location) {
        return location == null ? null : ImageUrls.normalize(location.toString());
    }
}
