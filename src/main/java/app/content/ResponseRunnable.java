/*
 * When run, passes a cart response to a CartManager.ResponseCallback, choosing the cached or the
 * regular callback method.
 */
package app.content;

import app.events.CartUpdatedEvent;

import java.util.Map;

public final class ResponseRunnable implements Runnable {
    public final boolean fromCache;
    public final CartManager.ResponseCallback callback;
    public final Map params;
    public final String firstKey;
    public final String secondKey;

    public ResponseRunnable(boolean fromCache, CartManager.ResponseCallback callback, Map params, String firstKey, String secondKey) {
        this.fromCache = fromCache;
        this.callback = callback;
        this.params = params;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public final void run() {
        // A cached result first posts a CartUpdatedEvent and then passes only params. Otherwise
        // params goes with both keys and no event is posted.
        if (fromCache) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CartUpdatedEvent());
            callback.onCachedResponse(params);
        } else {
            callback.onResponse(params, firstKey, secondKey);
        }
    }
}
