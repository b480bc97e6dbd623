package app.events;

import org.greenrobot.eventbus.EventBus;

public final class EventRegistry {

    // Drops the sticky events so that the next user sees none of the last one's.
    public static void reset() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
