/*
 * Supplies database auth tokens from an auth provider that becomes available later through a
 * Deferred. tokenRef starts empty, and while it is empty getToken answers the listener with null
 * at once; once it is set, getToken requests an access token and relays success or failure to the
 * same listener.
 */
package friends;

import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.database.core.TokenProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import deferred.Deferred;

import app.dispatch2.DeferredAction;
import app.dispatch2.LandingDelegate;
import app.listeners.SuccessAction;

public class DeferredTokenProvider implements TokenProvider {

    // Deferred source of the auth provider.
    public final Deferred provider;
    // The auth provider, null until it is available.
    public final AtomicReference<InternalAuthProvider> tokenRef;

    public DeferredTokenProvider(Deferred provider) {
        this.provider = provider;
        tokenRef = new AtomicReference<>();
        this.provider.whenAvailable(new DeferredAction(this, 2));
    }

    @Override
    public void getToken(boolean wait, TokenProvider.GetTokenCompletionListener callback) {
        InternalAuthProvider instance = tokenRef.get();
        if (instance != null) {
            instance.getAccessToken(wait).addOnSuccessListener(new SuccessAction(callback, 1)).addOnFailureListener(new LandingDelegate(callback, 4));
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public void addTokenChangeListener(ExecutorService executor, TokenProvider.TokenChangeListener listener) {
        // Each call registers another deferred handler, so a listener added twice is attached
        // twice once the provider resolves.
        provider.whenAvailable(new FollowButtonHandler(executor, listener));
    }

}
