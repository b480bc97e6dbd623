/*
 * Carries nothing beyond its type, so receivers get no changed values.
 */
package app.events;

public class ProfileUpdatedEvent {
}
