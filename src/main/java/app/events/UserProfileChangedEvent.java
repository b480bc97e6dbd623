/*
 * Holds no data, so it says nothing about what in the profile changed.
 */
package app.events;

public class UserProfileChangedEvent {
}
