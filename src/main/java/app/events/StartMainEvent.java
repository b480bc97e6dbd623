/*
 * Contains no members besides the implicit constructor, so its type is the message.
 */
package app.events;

public class StartMainEvent {
}
