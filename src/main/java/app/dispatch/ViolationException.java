package app.dispatch;

// A broken thread or VM policy, reported to the policy's listener.
public class ViolationException extends RuntimeException {
    public ViolationException(String message) {
        super(message);
    }
}
