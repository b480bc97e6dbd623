/*
 * The adapter starts with an empty list; onCreate chooses the destinations and then runs a
 * DispatchRunnable, given the activity, the adapter and code 3, directly on the main thread. A tap
 * returns RESULT_OK with the country code of that row and closes the screen.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.listeners.AppBaseActivity;

// The countries an order can ship to (those handed in, else all); the chosen code goes back.
public class SelectShippingDestinationActivity extends AppBaseActivity {
    public List<String> destinations;

    public static class DestinationAdapter extends BaseAdapter {
        public List<String> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when given, and padding and text are set each time so a
            // recycled row shows its new country.
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            view.setPadding(32, 24, 32, 24);
            // A Locale with only a country gives the country's name in the device language; for
            // example "FR" shows "France" on an English device.
            view.setText(new Locale("", getItem(position)).getDisplayCountry());
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra("destinations");
        // Arrays.asList gives a fixed-size list of every ISO 3166 two-letter code, so nothing can
        // be added to it or removed from it.
        destinations = given != null ? given : Arrays.asList(Locale.getISOCountries());
        DestinationAdapter adapter = new DestinationAdapter();
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The code comes from the adapter's items, not from destinations, so it is whatever
            // the adapter holds at that position.
            setResult(RESULT_OK, new Intent().putExtra("country_code", adapter.getItem(position)));
            finish();
        });
        setContentView(list);
        // run() is called directly here, so it runs on the main thread, not on a new one.
        new app.background.DispatchRunnable(this, adapter, 3).run();
    }
}
