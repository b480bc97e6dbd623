/*
 * Writes throwables to logcat at error level with their stack traces.
 */
package logging;

import android.util.Log;

import java.io.IOException;

public class ErrorLogger {

    public static void log(Throwable throwable) {
        // String.valueOf keeps a null message from reaching Log.e.
        Log.e("ErrorLogger", String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logException(String message, IOException exception, String tag) {
        Log.e(tag, message + exception.getMessage(), exception);
    }
}
