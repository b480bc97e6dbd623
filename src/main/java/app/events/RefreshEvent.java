/*
 * A field-free signal type, so any receiver learns only that one arrived.
 */
package app.events;

public class RefreshEvent {
}
