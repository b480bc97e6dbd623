package com.stripe.android;

import com.stripe.android.model.SetupIntent;

/**
 * Stand-in for Stripe's result of confirming a setup intent.
 */
public class SetupIntentResult {

    private final SetupIntent intent;

    public SetupIntentResult(SetupIntent intent) {
        this.intent = intent;
    }

    public SetupIntent getIntent() {
        return intent;
    }
}
