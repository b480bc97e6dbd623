/*
 * A marker without fields; it holds no score value itself.
 */
package app.events;

public class PromoterScoreEvent {
}
