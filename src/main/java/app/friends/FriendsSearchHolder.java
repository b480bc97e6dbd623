package app.friends;

// Holds who is told when the friend search goes idle
public class FriendsSearchHolder {
    public Listener listener;

    public interface Listener {
        void onSearchIdle();
    }
}
