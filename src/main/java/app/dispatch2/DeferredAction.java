/*
 * Receives a deferred value's result. When kind is 2 it casts the result to InternalAuthProvider
 * and stores it in the target DeferredTokenProvider's tokenRef. Any other kind does nothing.
 */
package app.dispatch2;

import com.google.firebase.auth.internal.InternalAuthProvider;

import deferred.DeferredValue;
import deferred.ResultCallback;
import friends.DeferredTokenProvider;

// Keeps a deferred provider once it is there; kind picks whose.
public final class DeferredAction implements DeferredValue.Handler {
    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handle(ResultCallback result) {
        if (kind == 2) {
            ((DeferredTokenProvider) target).tokenRef.set((InternalAuthProvider) result.get());
        }
    }
}
