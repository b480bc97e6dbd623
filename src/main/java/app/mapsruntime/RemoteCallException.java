/*
 * An unchecked exception that carries a RemoteException as its cause.
 */
package app.mapsruntime;

import android.os.RemoteException;

public class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
