/*
 * Wraps a scene transition animation built from an activity. The three factory methods all build
 * the same options.
 */
package transitions;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

// Scene transition options for starting a screen from an activity
public class SharedElementOptions {
    final ActivityOptionsCompat options;

    /**
     * Package-private, so instances come only from the factories.
     */
    SharedElementOptions(ActivityOptionsCompat options) {
        this.options = options;
    }

    public static SharedElementOptions makeOptions(Activity activity) {
        return new SharedElementOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(activity));
    }

    public static SharedElementOptions makeSceneTransition(Activity activity) {
        return makeOptions(activity);
    }

    public static SharedElementOptions fromActivity(Activity activity) {
        return makeOptions(activity);
    }

    /**
     * Gives the options in the bundle form that the platform's start-activity calls take.
     */
    public Bundle toBundle() {
        return options.toBundle();
    }
}
