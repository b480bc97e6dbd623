/*
 * Forwards search queries to a target by type code. Only type 11 is handled, by running a
 * TaskRunnable on the target activity's UI thread.
 */
package callbacks;

import android.app.Activity;

import app.content.SearchQueryHandler;
import soltator.dispatch.TaskRunnable;

public final class QueryCallback implements SearchQueryHandler.Callback {
    public final Object target;
    public final int type;

    public QueryCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    // The search page shown gets the query once typing has paused.
    @Override
    public void onQuery(String query, boolean submitted) {
        // Any other type drops the query. Type 11 needs target to be an Activity, or the cast
        // throws.
        if (type == 11) {
            ((Activity) target).runOnUiThread(new TaskRunnable(target, query, 7));
        }
    }
}
