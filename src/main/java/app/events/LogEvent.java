/*
 * A field-free marker whose type is its only content.
 */
package app.events;

public class LogEvent {
}
