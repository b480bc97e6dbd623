/*
 * Serves two callback roles with one object whose untyped target and token fields mean different
 * things for each kind. As a Graph callback, it treats a non-null profile as a connected Facebook
 * account and pushes that either to a review screen's button (kind 2) or to the share-actions
 * fragment's adapter and view model (kind 4). As a deferred-value handler, it casts target to an
 * executor and token to a token-change listener. Other kinds do nothing on completion.
 */
package app.tasks;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.soltator.activities.ReviewActivity;
import com.soltator.fragments.ReviewActionsFragment;

import app.profile.ShareOptionsAdapter;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;

import deferred.DeferredValue;
import deferred.ResultCallback;

// The Facebook profile answer after a token refresh: the account counts as connected only when it came back
public class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback, DeferredValue.Handler {

    public final Object target;
    public final Object token;
    public final int kind;

    public FacebookMeCallback(Object target, Object token, int kind) {
        this.target = target;
        this.token = token;
        this.kind = kind;
    }

    // Kind 1: once App Check is there, its token changes reach the listener on the executor.
    @Override
    public void handle(ResultCallback provider) {
        // These casts hold only for kind 1's fields. Any other setup throws ClassCastException
        // here.
        ExecutorService executor = (ExecutorService) target;
        TokenProvider.TokenChangeListener listener = (TokenProvider.TokenChangeListener) token;
        ((InteropAppCheckTokenProvider) provider.get()).addAppCheckTokenListener(t -> executor.execute(() -> listener.onTokenChange(t)));
    }

    @Override
    public void onCompleted(JSONObject me, GraphResponse response) {
        boolean connected = me != null;
        if (kind == 2) {
            ((ReviewActivity) target).facebookButton.setEnabled(connected);
        } else if (kind == 4) {
            ReviewActionsFragment fragment = (ReviewActionsFragment) target;
            fragment.adapter.facebookConnected = connected;
            // Only the item at adapter position 2 is redrawn after the flag changes.
            fragment.adapter.notifyItemChanged(2);
            // Facebook sharing is offered only when the account came back connected and the
            // fragment's facebookShareEnabled is true.
            fragment.viewModel.setShareTargetAvailable(ShareOptionsAdapter.ShareTarget.FACEBOOK, connected && fragment.facebookShareEnabled);
        }
    }
}
