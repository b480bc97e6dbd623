/*
 * Carries no payload, so any downloaded data must be read from elsewhere.
 */
package app.events;

public class UserWineDataDownloadedEvent {
}
