/*
 * Has no fields, so receivers react to its type alone.
 */
package app.events;

public class LocaleChangedEvent {
}
