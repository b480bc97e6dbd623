/*
 * Holds one constant: a feed page size of twenty items.
 */
package helpers;

public final class FeedConstants {
    public static final int PAGE_SIZE = 20;
}
