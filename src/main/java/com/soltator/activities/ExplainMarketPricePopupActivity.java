/*
 * Shows the market-price explanation in the inherited text view; tapping the text runs
 * ActionClickListener with code 3.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.ui.click.ActionClickListener;
import soltator.web.app.R;

public class ExplainMarketPricePopupActivity extends InfoScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView.setText(R.string.market_price_explained);
        textView.setOnClickListener(new ActionClickListener(this, 3));
    }
}
