package screens;

import com.soltator.activities.MainActivity;

// Registered with SignalRegistry while the main screen lives
public class SignalListener {
    public final MainActivity activity;

    public SignalListener(MainActivity activity) {
        this.activity = activity;
    }
}
