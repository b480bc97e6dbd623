/*
 * Builds one shared EventBus whose subscriber index is subscriberInfo, so a class registered on it
 * gets its handlers from its @OnEvent methods. getDefault hands out that single bus, which is
 * separate from EventBus.getDefault.
 */
package events;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

// A bus whose subscribers mark their methods with @OnEvent instead of @Subscribe.
public final class EventHub {
    /**
     * Built once when the class loads, and every caller of getDefault shares it.
     */
    private static final EventBus bus = EventBus.builder().addIndex(EventHub::subscriberInfo).build();

    public static EventBus getDefault() {
        return bus;
    }

    private static SubscriberInfo subscriberInfo(Class<?> subscriberClass) {
        List<SubscriberMethodInfo> methods = new ArrayList<>();
        for (Method method : subscriberClass.getDeclaredMethods()) {
            OnEvent onEvent = method.getAnnotation(OnEvent.class);
            // Only public one-argument methods qualify, and the argument's type becomes the event
            // type the method receives.
            if (onEvent != null && Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 1) {
                methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0], onEvent.threadMode()));
            }
        }
        // Null means the index offers no handlers for this class.
        return methods.isEmpty() ? null
                : new SimpleSubscriberInfo(subscriberClass, false, methods.toArray(new SubscriberMethodInfo[0]));
    }
}
