package logging;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's crash and breadcrumb log: messages go to logcat, custom keys are kept with the log.
 */
public class AppLogger {

    private static final String TAG = "AppLogger";
    private static AppLogger instance;
    // Callers set custom keys through core, as on a crash reporter
    public final AppLogger core = this;
    public final Map<String, String> customKeys = new HashMap<>();

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    public static AppLogger get() {
        return getInstance();
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void trackScreen(String screen) {
        Log.i(TAG, "screen: " + screen);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void recordException(Throwable e) {
        Log.e(TAG, String.valueOf(customKeys), e);
    }

    public void logException(Throwable e) {
        recordException(e);
    }

    public void recordError(Throwable e) {
        recordException(e);
    }

    public void error(Throwable e) {
        recordException(e);
    }
}
