/*
 * An event carrying a count, set once when it is built.
 */
package events;

public class CartCountEvent {
    public final int count;

    public CartCountEvent(int count) {
        this.count = count;
    }
}
