/*
 * An event with no fields; posting it is the whole signal.
 */
package events;

public class CameraReadyEvent {
}
