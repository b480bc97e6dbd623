/*
 * Registered as fragment lifecycle callbacks. It logs each fragment attach, prefixed with the
 * hosting activity's class name, and reports each resumed fragment as the current screen.
 */
package base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import logging.AppLogger;

// Leaves a trail of the fragments the activity shows in the crash log.
public class ActivityFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    public final Activity activity;

    public ActivityFragmentCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        // Simple class names are used, so two fragments with the same name in different packages
        // log alike.
        AppLogger.getInstance().log(activity.getClass().getSimpleName() + ": " + f.getClass().getSimpleName() + " attached");
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        AppLogger.getInstance().trackScreen(f.getClass().getSimpleName());
    }
}
