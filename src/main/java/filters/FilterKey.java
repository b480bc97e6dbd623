/*
 * Two filter keys, with SORT at ordinal 0 and GRAPE at ordinal 1.
 */
package filters;

public enum FilterKey {
    SORT, GRAPE
}
