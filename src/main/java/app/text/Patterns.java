/*
 * Exposes Android's built-in web URL pattern as one shared constant.
 */
package app.text;

import java.util.regex.Pattern;

public class Patterns {

    public static final Pattern pattern = android.util.Patterns.WEB_URL;
}
