/*
 * Holds a listener that receives a value together with its result.
 */
package app.background;

public class Worker {
    public Listener listener;

    public interface Listener {
        void onResult(Object value, Object result);
    }
}
