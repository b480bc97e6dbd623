/*
 * Adds no members; uses PriceRangeHelper's static cache and key unchanged.
 */
package app.pricing;

public class PriceRangeProvider extends PriceRangeHelper {
}
