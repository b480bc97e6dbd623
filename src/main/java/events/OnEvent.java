/*
 * Annotation that EventHub's index reads at runtime to find handler methods.
 */
package events;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks the subscriber methods of EventHub's bus.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnEvent {
    /**
     * Handlers run on the posting thread unless another mode is given.
     */
    ThreadMode threadMode() default ThreadMode.POSTING;
}
