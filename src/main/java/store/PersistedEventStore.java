package store;

// Events kept on the device until sent: the local queue, and the queue of those being sent
public class PersistedEventStore {
    public final Queue localQueue = new Queue();
    public final Queue remoteQueue = new Queue();

    public static class Queue {
        public boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
