/*
 * Builds a list of year strings from the current calendar year down to 1900 and passes it to
 * VintageAdapter, together with the year stored under "vintage_year" in preferences. Taps go to
 * VintageSelectListener. The service, wine id and wine type read from the intent are kept in
 * public fields.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import adapters.VintageAdapter;
import app.listeners.AppBaseActivity;
import app.listeners.VintageSelectListener;
import app.network.ApiManager;

// The year of a wine: from this year back to 1900; a chosen year is created for the wine on the server.
public class SelectVintageActivity extends AppBaseActivity {
    public VintageAdapter adapter;
    public SoltatorGoRestInterface api;
    public Vintage wine;
    public String localWineId;
    public String wineType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = ApiManager.getInstance().getService();
        localWineId = getIntent().getStringExtra("local_wine_id");
        wineType = getIntent().getStringExtra("wine_type");
        List<String> years = new ArrayList<>();
        // A current year Y gives Y − 1899 entries, newest first, because both ends are included.
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1900; year--) years.add(String.valueOf(year));
        ListView list = new ListView(this);
        list.setAdapter(adapter = new VintageAdapter(this, years, preferences.getString("vintage_year", null)));
        list.setOnItemClickListener(new VintageSelectListener(this));
        setContentView(list);
    }
}
