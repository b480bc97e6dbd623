/*
 * Carries no data; posting it only signals that stored adventures changed.
 */
package app.adventures.events;

public class AdventureChangedEvent {
}
