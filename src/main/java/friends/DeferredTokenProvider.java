package friends;

import ja.h0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import p9.v_2;

import app.dispatch2.DeferredAction;
import app.dispatch2.LandingDelegate;
import app.listeners.SuccessAction;

/**
 * tokenRef starts empty, and a() does not wait for it. Until an instance is stored, callers get a
 * null result.
 */
public class DeferredTokenProvider implements h0_2 {

    // Deferred source of the m9.a_2 instance.
    public final eb.a_2<m9.a_2> provider;
    // The m9.a_2 instance, null until it is available.
    public final AtomicReference<m9.a_2> tokenRef;

    public DeferredTokenProvider(eb.a_2<m9.a_2> provider) {
        this.provider = provider;
        tokenRef = new AtomicReference<>();
        ((v_2) this.provider).a(new DeferredAction(this, 2));
    }

    @Override
    public void a(boolean wait, h0_2.a_2 callback) {
        m9.a_2 instance = tokenRef.get();
        if (instance != null) {
            // Success and failure are both routed back to the same callback.
            instance.a(wait).h(new SuccessAction(callback, 1)).e(new LandingDelegate(callback, 4));
        } else {
            ((ja.c_2) callback).a(null);
        }
    }

    /**
     * Registration goes through the provider, not tokenRef, so it does not depend on whether the
     * instance is stored yet.
     */
    @Override
    public void b(ExecutorService executor, h0_2.b_2 listener) {
        ((v_2) provider).a(new FollowButtonHandler(executor, listener));
    }

}
