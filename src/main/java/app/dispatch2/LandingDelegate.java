/*
 * One callback object serving several listener interfaces, where kind decides which method does
 * anything. Kind 4 passes a failure message to a token completion listener; 10 calls
 * loadNextPage(0L) on refresh; 18 opens the user preference screen on success; 15 hands the first
 * item of a non-empty result list to a new thread. For any other kind every method does nothing.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.core.TokenProvider;
import com.soltator.activities.NotificationsActivity;

import java.util.List;

import app.content.RequestExecutor;
import app.dispatch.DispatchRunnable;
import app.summary.UserPreferencesSummary;
import rx.functions.Action1;

// Shared callbacks; kind picks the target's job (6 is the add-place map's listener, kept by the map).
public final class LandingDelegate implements SwipeRefreshLayout.OnRefreshListener, RequestExecutor.RequestCallback, Action1<Object>,
        OnFailureListener {
    public final Object target;
    public final int kind;

    public LandingDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 4) {
            ((TokenProvider.GetTokenCompletionListener) target).onError(e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        if (kind == 10) {
            ((NotificationsActivity) target).loadNextPage(0L);
        }
    }

    @Override
    public void onSuccess() {
        if (kind == 18) {
            Context context = ((UserPreferencesSummary) target).context;
            // The activity is named by a string, so renaming that class breaks this start without
            // any compile error.
            context.startActivity(new Intent().setClassName(context, "com.soltator.elbevik.activities.UserPreferenceActivity"));
        }
    }

    // The newest scans: the challenges that the latest one moves on are looked up off the main thread.
    @Override
    public void call(Object result) {
        if (kind == 15 && result instanceof List && !((List) result).isEmpty()) {
            new Thread(new DispatchRunnable(target, ((List) result).get(0), 11)).start();
        }
    }
}
