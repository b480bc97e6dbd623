package app.rendavan;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.async.DeferredPromise;
import app.async.Promise;
import app.connection.LoggingServiceConnection;
import app.serialization.MessageSerializer;
import app.validation.Patterns;

import com.salesforce.android.service.common.liveagentlogging.internal.service.LiveAgentLoggingService;

import java.util.Objects;
import java.util.regex.Pattern;

/**
  The entry point for enabling logging for a custom module.
 */
public class RendaVanLoggingClient {

    public final LoggingServiceConnection client;
    public final RendaVanLoggingConfiguration configuration;

    public RendaVanLoggingClient(@NonNull Builder builder) {
        configuration = builder.configuration;

        // The Builder's connection builder is used as given, so filling in a default serializer
        // below also changes the Builder the caller passed in.
        LoggingServiceConnection.Builder clientBuilder = builder.clientBuilder;
        // Injects a default serializer if needed.
        if (clientBuilder.serializer == null) {
            clientBuilder.serializer = new MessageSerializer();
        }

        client = new LoggingServiceConnection(clientBuilder);
    }

    /**
     * Creates an asynchronous process to connect to the Live Agent Logger Service.
     *
     * This will start the background service if it hasn't already been started.
     */
    @MainThread
    public @NonNull Promise<LoggingService> connect(@NonNull Context context) {
        Intent intent = new Intent(context, LiveAgentLoggingService.class);
        intent.putExtra("com.salesforce.android.service.common.liveagentlogging.RendaVanLoggingConfiguration", configuration);

        DeferredPromise<LoggingService> result;
        // The application context is kept instead of the caller's context, so the binding does not
        // hold an Activity; disconnect unbinds through this same context.
        client.context = context.getApplicationContext();
        // Records whether binding succeeded; disconnect only unbinds when this is true.
        client.bound = client.context.bindService(intent, client, Context.BIND_AUTO_CREATE);
        if (!client.bound) {
            // When binding is refused the promise fails at once and no pending connection is
            // stored.
            result = DeferredPromise.failed(new Exception("Unable to bind to LiveAgentLoggingService."));
        } else {
            result = new DeferredPromise<>();
            // Kept on the connection so it can be completed later; a second connect replaces any
            // earlier pending promise.
            client.pendingConnection = result;
        }
        return result;
    }

    /**
     * Disconnect from the Live Agent Logging Service.
     */
    @MainThread
    public void disconnect() {
        if (client.bound) {
            Context boundContext = client.context;
            if (boundContext != null) {
                // Cleared before unbinding, so a repeated disconnect does nothing.
                client.bound = false;
                boundContext.unbindService(client);
            }
        }
    }

    /**
     * Builder for {@link RendaVanLoggingClient}.
     */
    public static class Builder {

        public RendaVanLoggingConfiguration configuration;
        public LoggingServiceConnection.Builder clientBuilder;

        /**
         * Builds a RendaVanLoggingClient.
         */
        public @NonNull RendaVanLoggingClient build() {
            Pattern validId = Patterns.VALID_ID;
            // A missing configuration fails here with a NullPointerException, before any client is
            // built.
            Objects.requireNonNull(configuration);

            // Creates a default connection builder if none was set.
            if (clientBuilder == null) {
                clientBuilder = new LoggingServiceConnection.Builder();
            }

            // Build and return a new Logging Client.
            return new RendaVanLoggingClient(this);
        }
    }
}
