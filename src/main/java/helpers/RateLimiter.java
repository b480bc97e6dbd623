package helpers;

import java.util.concurrent.atomic.AtomicBoolean;

// One request at a time: taken before a request is sent, given back by reset once its answer is handled.
public class RateLimiter {
    private final AtomicBoolean taken = new AtomicBoolean();

    public boolean tryAcquire() {
        return taken.compareAndSet(false, true);
    }

    public void reset() {
        taken.set(false);
    }
}
