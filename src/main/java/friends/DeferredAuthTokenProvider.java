package friends;

import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.database.core.TokenProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import deferred.Deferred;

import app.dispatch2.FailureAction;

import app.tasks.FacebookMeCallback;

import app.transport.store.MultiCallback;

/**
 * Mirrors DeferredTokenProvider for the App Check token provider. tokenRef is read without blocking, and an unset
 * reference answers the callback with null instead of waiting.
 */
public class DeferredAuthTokenProvider implements TokenProvider {

    // Deferred source of the App Check provider.
    public final Deferred provider;
    // The App Check provider, null until it is available.
    public final AtomicReference<InteropAppCheckTokenProvider> tokenRef;

    public DeferredAuthTokenProvider(Deferred provider) {
        this.provider = provider;
        this.tokenRef = new AtomicReference<>();
        this.provider.whenAvailable(new MultiCallback(this, 4));
    }

    @Override
    public void getToken(boolean forceRefresh, TokenProvider.GetTokenCompletionListener completionCallback) {
        InteropAppCheckTokenProvider instance = this.tokenRef.get();
        if (instance != null) {
            // forceRefresh is passed through unchanged. Both outcomes reach completionCallback.
            instance.getToken(forceRefresh)
                    .addOnSuccessListener(new com.stripe.android.payments.paymentlauncher.CampaignLoadedCallback(completionCallback, 5))
                    .addOnFailureListener(new FailureAction(completionCallback, 1));
        } else {
            completionCallback.onSuccess(null);
        }
    }

    /**
     * Registration goes through the provider, so it works before tokenRef is set.
     */
    @Override
    public void addTokenChangeListener(ExecutorService executor, TokenProvider.TokenChangeListener listener) {
        this.provider.whenAvailable(new FacebookMeCallback(executor, listener, 1));
    }

}
