/*
 * Compiles once a regex of ASCII letters, digits, underscores, dots or hyphens, one or more of
 * them.
 */
package app.validation;

import java.util.regex.Pattern;

public class Patterns {

    public static final Pattern VALID_ID = Pattern.compile("[A-Za-z0-9_.-]+");
}
