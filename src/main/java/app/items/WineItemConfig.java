/*
 * Mutable holder of a single position value for a wine item.
 */
package app.items;

public class WineItemConfig {
    public int position;
}
