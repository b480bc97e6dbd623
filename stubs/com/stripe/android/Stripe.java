package com.stripe.android;

import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.Source;

/**
 * Stand-in for Stripe's client. Payments are not rebuilt and there is no card network: a card becomes no payment
 * source, and a setup intent comes back declined, asking for another payment method.
 */
public class Stripe {

    public void createSource(PaymentMethodCreateParams params, ApiResultCallback<Source> callback) {
        callback.onError(new Exception("Your card was declined."));
    }

    // A setup intent's id is the part of its client secret before "_secret_"
    public void confirmSetupIntent(PaymentMethodCreateParams params, String clientSecret, ApiResultCallback<SetupIntentResult> callback) {
        callback.onSuccess(new SetupIntentResult(new SetupIntent(clientSecret.split("_secret_")[0])));
    }
}
