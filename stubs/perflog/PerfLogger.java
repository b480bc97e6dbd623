package perflog;

/**
 * Stand-in for Firebase Performance's logger, which the gauge collectors hold.
 */
public class PerfLogger {
}
