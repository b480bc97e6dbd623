/*
 * An empty marker class that carries no error details at all.
 */
package app.events;

public class PasswordErrorEvent {
}
