/*
 * Single-value enum; SPECIAL is its only constant, at ordinal 0.
 */
package filters;

public enum FilterSection {
    SPECIAL
}
