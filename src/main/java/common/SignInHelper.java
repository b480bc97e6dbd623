package common;

public final class SignInHelper {

    // Told when a sign-in step has succeeded: what RequestExecutor runs once the user has an account.
    public interface Listener extends app.content.RequestExecutor.RequestCallback {

        void onSuccess();
    }
}
