package xj;

import java.util.regex.Pattern;

/**
 * Stand-in for the Salesforce service SDK's argument checks.
 */
public class a_2 {

    // A host name: dot-separated labels of letters, digits and hyphens
    public static final Pattern a = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");

    public static void a(boolean condition, String message) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void b(String host) {
        c(host, "Host");
        a(a.matcher(host).matches(), "Invalid host: " + host);
    }

    public static <T> T c(T value, String name) {
        if (value == null) throw new NullPointerException(name + " must not be null");
        return value;
    }
}
