/*
 * Builds one section, titled with the all-currencies string, that holds every currency the runtime
 * knows and passes in the code from the CurrencyCode extra. Taps go to CurrencySelectListener.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Currency;

import adapters.CurrencyAdapter;
import adapters.CurrencySectionAdapter;
import app.listeners.AppBaseActivity;
import app.listeners.CurrencySelectListener;

import soltator.web.app.R;

// All currencies, the one in use marked; the tapped currency's code goes back to the caller.
public class SelectCurrencyActivity extends AppBaseActivity {
    public CurrencySectionAdapter currencyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currencyAdapter = new CurrencySectionAdapter(this);
        currencyAdapter.addSection(getString(R.string.all_currencies), new CurrencyAdapter(this,
                new ArrayList<>(Currency.getAvailableCurrencies()), getIntent().getStringExtra("CurrencyCode")));
        ListView list = new ListView(this);
        list.setAdapter(currencyAdapter);
        list.setOnItemClickListener(new CurrencySelectListener(this));
        setContentView(list);
    }
}
