/*
 * Throws NullPointerException with the caller's message unchanged when the value is null.
 */
package checks;

public final class Preconditions {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
