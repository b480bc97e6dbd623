/*
 * Event with no payload; subscribers match it by its type alone.
 */
package events;

public class NetPromoterEvent {
}
