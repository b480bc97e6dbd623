/*
 * Interface for sending a named event with its parameters in an Android Bundle.
 */
package analytics;

import android.os.Bundle;

public interface EventLogger {

    void logEvent(String name, Bundle params);
}
