package social;

public class FollowTask {

    // Told when a follow or unfollow went through
    public interface Callback {
        void onSuccess();
    }
}
