/*
 * Lists the three ways that search results can be laid out.
 */
package presentation;

public final class SearchPresentation {

    public enum Type {
        BASIC,
        COLLAPSED,
        FULL
    }
}
