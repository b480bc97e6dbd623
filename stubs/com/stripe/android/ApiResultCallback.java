package com.stripe.android;

/**
 * Stand-in for Stripe's answer to a request: the result, or the error it ended in.
 */
public interface ApiResultCallback<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
