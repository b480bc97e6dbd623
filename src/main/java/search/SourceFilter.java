/*
 * Holds the callback through which a screen supplies the search field's hint text.
 */
package search;

public class SourceFilter {

    public interface Callback {
        String getSearchHintText();
    }
}
