/*
 * An empty marker type with nothing to read but its class.
 */
package app.events;

public class MergeRequestEvent {
}
