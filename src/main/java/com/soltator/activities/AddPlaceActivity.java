package com.soltator.activities;

import android.os.Bundle;

import app.listeners.AddPlaceMapReadyCallback;
import app.maps.MapHandle;

// Adds the place a wine was had at, on the map.
public class AddPlaceActivity extends InfoScreenActivity {
    public MapHandle map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AddPlaceMapReadyCallback(this).onMapReady(new MapHandle());
    }
}
