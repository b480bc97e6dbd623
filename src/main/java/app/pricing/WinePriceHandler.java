/*
 * Adds no members; shares PriceRangeHelper's static cache and key as-is.
 */
package app.pricing;

public class WinePriceHandler extends PriceRangeHelper {
}
