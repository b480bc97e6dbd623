/*
 * Works on the main looper. Each text change cancels the waiting search and schedules a new one
 * after delay milliseconds, so only the last text of a burst reaches the callback. A submit
 * cancels the waiting search and calls back at once.
 */
package app.content;

import android.os.Handler;
import android.os.Looper;

// Runs a search once typing has paused for the delay; submitted queries run at once.
public class SearchQueryHandler {
    public final long delay;
    public final Callback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The one scheduled runnable, kept so cancel can remove it; null after cancel.
     */
    public Runnable pending;

    public interface Callback {
        void onQuery(String query, boolean flag);
    }

    public SearchQueryHandler(long delay, Callback callback) {
        this.delay = delay;
        this.callback = callback;
    }

    public void onQueryChanged(String query, boolean flag) {
        cancel();
        // The lambda captures this query, so typing "ab" and then "abc" within the delay delivers
        // only "abc".
        pending = () -> callback.onQuery(query, flag);
        handler.postDelayed(pending, delay);
    }

    public void search(String query, boolean submit) {
        if (submit) {
            submitQuery(query, true);
        } else {
            onQueryChanged(query, false);
        }
    }

    public void submitQuery(String query, boolean flag) {
        // Cancelling first stops an earlier text change from firing after the submitted query.
        cancel();
        callback.onQuery(query, flag);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
