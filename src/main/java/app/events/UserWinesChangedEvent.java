/*
 * A stateless marker: every instance means the same thing to receivers.
 */
package app.events;

public class UserWinesChangedEvent {
}
