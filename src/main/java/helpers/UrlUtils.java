/*
 * Prefixes scheme-relative URLs with https and parses them into a Uri; parse maps a null URL to
 * null.
 */
package helpers;

import android.net.Uri;

public final class UrlUtils {

    // Scheme-relative addresses ("//host/path") get https
    public static String normalize(String url) {
        return url.startsWith("//") ? "https:" + url : url;
    }

    public static Uri parse(String url) {
        return url == null ? null : Uri.parse(normalize(url));
    }
}
