package com.soltator.activities;

import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.Adventure;

import java.util.EnumMap;
import java.util.Map;

// A winery's sponsored page; showing it is tracked as shown and as an impression.
public class WinerySponsorshipActivity extends InfoScreenActivity {
    public final ItemPositions itemPositions = new ItemPositions();
    public Object winery;
    public Object sponsorship;

    public static class ItemPositions {
        public final Map<Adventure.ItemType, Integer> positions = new EnumMap<>(Adventure.ItemType.class);

        public Integer getPosition(Adventure.ItemType type) {
            return positions.get(type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        winery = getIntent().getSerializableExtra("winery");
        sponsorship = getIntent().getSerializableExtra("sponsorship");
        new actions.ActionRunnable(this, 10).run();
    }
}
