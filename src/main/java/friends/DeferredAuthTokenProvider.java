package friends;

import ja.h0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import p9.v_2;

import app.dispatch2.FailureAction;

import app.tasks.FacebookMeCallback;

import app.transport.store.MultiCallback;

/**
 * Mirrors DeferredTokenProvider for o9.a_2. tokenRef is read without blocking, and an unset
 * reference answers the callback with null instead of waiting.
 */
public class DeferredAuthTokenProvider implements h0_2 {

    // Deferred source of the o9.a_2 instance.
    public final eb.a_2<o9.a_2> provider;
    // The o9.a_2 instance, null until it is available.
    public final AtomicReference<o9.a_2> tokenRef;

    public DeferredAuthTokenProvider(eb.a_2<o9.a_2> provider) {
        this.provider = provider;
        this.tokenRef = new AtomicReference<>();
        ((v_2)this.provider).a(new MultiCallback(this, 4));
    }

    @Override
    public void a(boolean forceRefresh, h0_2.a_2 completionCallback) {
        o9.a_2 instance = this.tokenRef.get();
        if (instance != null) {
            // forceRefresh is passed through unchanged. Both outcomes reach completionCallback.
            instance.b(forceRefresh)
                    .h(new com.stripe.android.payments.paymentlauncher.b_2(completionCallback, 5))
                    .e(new FailureAction(completionCallback, 1));
        } else {
            ((ja.c_2)completionCallback).a(null);
        }
    }

    /**
     * Registration goes through the provider, so it works before tokenRef is set.
     */
    @Override
    public void b(ExecutorService executor, h0_2.b_2 listener) {
        ((v_2) this.provider).a(new FacebookMeCallback(executor, listener, 1));
    }

}
