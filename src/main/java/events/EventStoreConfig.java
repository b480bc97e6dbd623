/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package events;

public class EventStoreConfig {
}
