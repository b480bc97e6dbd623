package lj;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the Salesforce service SDK's activity tracker: registered on the Application, it
 * tells its listeners of each activity that comes to the front.
 */
public class b_2 implements Application.ActivityLifecycleCallbacks {

    public interface b_3 {
        void d(Activity activity);
    }

    public final Set<b_3> c = new CopyOnWriteArraySet<>();

    @Override
    public void onActivityResumed(Activity activity) {
        for (b_3 listener : c) listener.d(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
