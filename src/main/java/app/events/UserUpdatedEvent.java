/*
 * A bare marker class whose instances are all interchangeable.
 */
package app.events;

public class UserUpdatedEvent {
}
