/*
 * Throws NullPointerException naming the argument, for example "cart must not be null".
 */
package checks;

public final class NullChecks {

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
