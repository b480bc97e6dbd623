package search;

public class SearchHeader {

    // The screen that holds the search field
    public interface Callback {
        String getCurrentQuery();

        void clearSearchQuery();
    }
}
