package sections;

public class HeaderAdapter {

    // What the list header shows
    public interface Listener {
        String getTitle();

        String getSearchQuery();
    }
}
