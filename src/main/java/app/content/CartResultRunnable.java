/*
 * Stores a cart request's outcome and passes it to the CartCallback when run, so the result can be
 * posted and delivered later on another thread.
 */
package app.content;

public final class CartResultRunnable implements Runnable {
    public final boolean success;
    public final CartManager.CartCallback callback;
    public final String errorTitle;
    public final String errorMessage;

    public CartResultRunnable(boolean success, CartManager.CartCallback callback, String errorTitle, String errorMessage) {
        this.success = success;
        this.callback = callback;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        callback.onResult(success, errorTitle, errorMessage);
    }
}
