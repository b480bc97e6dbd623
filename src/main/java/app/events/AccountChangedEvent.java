/*
 * A marker with no fields, so only its type tells receivers anything.
 */
package app.events;

public class AccountChangedEvent {
}
