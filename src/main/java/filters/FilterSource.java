/*
 * Single-value enum; TASTE is its only constant, at ordinal 0.
 */
package filters;

public enum FilterSource {
    TASTE
}
