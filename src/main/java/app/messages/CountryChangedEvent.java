/*
 * Carries no fields or methods; an instance signals only through its type.
 */
package app.messages;

public class CountryChangedEvent {
}
