/*
 * Empty abstract base type for events; it declares no members.
 */
package runtime;

public abstract class TransportEvent {
}
