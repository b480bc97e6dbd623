package app.lifecycle;

/**
 * Callbacks for becoming active and for becoming inactive.
 */
public interface StateListener {

    void onActive();

    void onInactive();
}
