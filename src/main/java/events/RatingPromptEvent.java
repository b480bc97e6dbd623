/*
 * Payload-free event; subscribers match it on its type and nothing else.
 */
package events;

public class RatingPromptEvent {
}
