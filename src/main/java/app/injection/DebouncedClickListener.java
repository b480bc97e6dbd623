package app.injection;

import android.os.SystemClock;
import android.view.View;

// Passes a click on to onDebouncedClick unless the last one came less than interval ms before
public class DebouncedClickListener implements View.OnClickListener {
    public final long interval;
    public long lastClick;

    public DebouncedClickListener() {
        this(1000L);
    }

    public DebouncedClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick >= interval) {
            lastClick = now;
            onDebouncedClick(view);
        }
    }

    public void onDebouncedClick(View view) {
    }
}
