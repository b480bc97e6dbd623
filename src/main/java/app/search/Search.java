package app.search;

// A search box; the listener gets each query typed.
public class Search {
    public interface SearchListener {
        void onQuery(String query);
    }
}
