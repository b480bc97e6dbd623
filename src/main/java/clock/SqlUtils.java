/*
 * Returns the wall-clock time in milliseconds since the epoch.
 */
package clock;

public final class SqlUtils {

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
