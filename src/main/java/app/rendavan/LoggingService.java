package app.rendavan;

import androidx.annotation.NonNull;

import app.async.Promise;
import app.events.LogEvent;
import app.protocol.FlushResponse;

import java.util.Collection;

/**
 * Operations on a connected logging service; flush results arrive later through a promise.
 */
public interface LoggingService {

    /**
     * Flushes the logger.
     */
    Promise<FlushResponse> flush();

    /**
     * Log one event.
     */
    void logEvent(@NonNull LogEvent eventData);

    /**
     * Log a list of events.
     */
    void log(@NonNull Collection<? extends LogEvent> eventsData);

    /**
     * Adds a callback listener.
     */
    @NonNull LoggingService addListener(@NonNull LoggingService.ServiceListener listener);

    /**
     * Receives connection state changes, and flush results as the same promise type flush returns.
     */
    interface ServiceListener {
        /**
         * Called when the LoggingService connects.
         */
        void onConnected();

        /**
         * Called when the LoggingService disconnects.
         */
        void onDisconnected();

        /**
         * Called when the LoggingService flushes.
         * The response promise provides the detailed response for the flush call.
         */
        void onFlushed(Promise<FlushResponse> responseResult);
    }
}
