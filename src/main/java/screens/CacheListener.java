package screens;

import com.soltator.activities.MainActivity;

// Registered with SignalCache while the main screen lives
public class CacheListener {
    public final MainActivity activity;

    public CacheListener(MainActivity activity) {
        this.activity = activity;
    }
}
