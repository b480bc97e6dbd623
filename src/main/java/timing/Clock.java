/*
 * Gives the current wall-clock time in milliseconds since the epoch.
 */
package timing;

public class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }
}
