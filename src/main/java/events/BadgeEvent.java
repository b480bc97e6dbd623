/*
 * An event with no data; its type alone is the message.
 */
package events;

public class BadgeEvent {
}
