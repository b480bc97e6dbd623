package ha;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the analytics tracker: c starts a named state, i ends it; both go to the log.
 */
public class n_2 {

    public final Set<String> active = new HashSet<>();

    public void c(String name) {
        active.add(name);
        Log.i("Analytics", "start " + name);
    }

    public void i(String name) {
        active.remove(name);
        Log.i("Analytics", "end " + name);
    }
}
