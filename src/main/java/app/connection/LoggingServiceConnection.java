/*
 * A ServiceConnection that settles a single pending DeferredPromise when the logging service
 * binds. The promise completes with the binder itself when it is a LoggingService, and fails
 * otherwise. pendingConnection has to be set before the bind is delivered, because a connection
 * with nothing pending is ignored.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.async.DeferredPromise;
import app.rendavan.LoggingService;
import app.serialization.MessageSerializer;

// The binding to the logging service; completes the pending connect once the service is bound.
public class LoggingServiceConnection implements ServiceConnection {
    public final MessageSerializer serializer;
    public Context context;
    public boolean bound;
    public DeferredPromise<LoggingService> pendingConnection;

    public static class Builder {
        public MessageSerializer serializer;
    }

    public LoggingServiceConnection(Builder builder) {
        this.serializer = builder.serializer;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (pendingConnection == null) {
            return;
        }
        if (binder instanceof LoggingService) {
            pendingConnection.complete((LoggingService) binder);
        } else {
            pendingConnection.fail(new Exception("Unexpected binder from " + name));
        }
        // Cleared after settling, so a later reconnection cannot complete or fail the same promise
        // a second time.
        pendingConnection = null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the bound flag changes here; a pending promise is left untouched.
        bound = false;
    }
}
