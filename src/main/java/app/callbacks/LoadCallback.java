package app.callbacks;

import app.loading.LoadRequest;

// Told when a band's items have loaded.
public abstract class LoadCallback extends LoadRequest {

    public abstract void onSuccess();

    public abstract void onError();

    public void onLoaded(Object result) {
        onSuccess();
    }
}
