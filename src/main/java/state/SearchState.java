package state;

public class SearchState {
    // Whether a friend search is running
    public static volatile boolean searching;

    public static boolean isSearching() {
        return searching;
    }
}
