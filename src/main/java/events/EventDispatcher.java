/*
 * Gives EventBus's shared default bus, which is not EventHub's separate bus.
 */
package events;

import org.greenrobot.eventbus.EventBus;

public final class EventDispatcher {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
