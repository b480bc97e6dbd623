/*
 * Holds no state; its arrival is the whole message.
 */
package app.events;

public class OnboardingChangedEvent {
}
