/*
 * An empty type, so it gives receivers no vintage to read.
 */
package app.events;

public class UserVintageAddedEvent {
}
