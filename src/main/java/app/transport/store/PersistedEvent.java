/*
 * An abstract stored event: its row id, the transport context it belongs to, and the event itself.
 */
package app.transport.store;

import runtime.TransportContext;
import runtime.TransportEvent;

public abstract class PersistedEvent {

    public abstract long getId();

    public abstract TransportContext getTransportContext();

    public abstract TransportEvent getEvent();
}
