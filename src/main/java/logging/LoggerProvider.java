/*
 * One shared logger that accepts priorities from INFO upward.
 */
package logging;

import android.util.Log;

public final class LoggerProvider {
    private static final Logger LOGGER = new Logger(Log.INFO);

    public static Logger getLogger() {
        return LOGGER;
    }

    public static final class Logger {
        public final int level;

        public Logger(int level) {
            this.level = level;
        }

        public boolean isLoggable(int priority) {
            // With INFO, DEBUG and VERBOSE are rejected and WARN and ERROR accepted, since Log's
            // constants rise with severity.
            return priority >= level;
        }
    }
}
