package common;

public final class SignInHelper {

    // Told when a sign-in step has succeeded.
    public interface Listener {

        void onSuccess();
    }
}
