/*
 * An event without payload; receivers act on its type only.
 */
package events;

public class CaptureStartEvent {
}
