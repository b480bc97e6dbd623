package com.soltator.activities;

// A promotion's wines: their prices are loaded for the promotion it is handed.
public class PromosLandingActivity extends InfoScreenActivity {

    public void onPricesLoaded(long promoId) {
        textView.append("\n" + getString(soltator.web.app.R.string.prices_loaded));
    }
}
