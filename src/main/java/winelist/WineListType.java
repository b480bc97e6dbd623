/*
 * An enum with two constants naming kinds of wine list.
 */
package winelist;

public enum WineListType {
    ALL_WINES, MYCOLLECTION_WINES
}
