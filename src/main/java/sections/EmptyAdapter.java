package sections;

public class EmptyAdapter {

    public interface Listener {
        // The search field has been quiet for a while
        void onSearchIdle();
    }
}
