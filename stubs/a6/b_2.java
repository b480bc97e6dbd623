package a6;

/**
 * Stand-in for Google datatransport's synchronization guard: a_2 is a critical section, run while
 * the event store is locked.
 */
public class b_2 {

    public interface a_2<T> {
        T d();
    }
}
