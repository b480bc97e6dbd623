package com.soltator.activities;

import app.maps.MapHandle;

// Adds the place a wine was had at, on the map.
public class AddPlaceActivity extends InfoScreenActivity {
    public MapHandle map;
}
