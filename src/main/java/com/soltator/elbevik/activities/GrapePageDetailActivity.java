/*
 * The grape version of the page base: it gives the explore key and the title from the grape table.
 * A tap on the title opens the grape's details.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.Grape;

import app.database.DaoSession;
import app.ui.actions2.GrapeDetailClickListener;

// The page of one grape ("object_id"); a tap on its name opens the grape's details.
public class GrapePageDetailActivity extends PageDetailBaseActivity {
    public long grapeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already in place while the base builds the page and
        // sends its request.
        grapeId = getIntent().getLongExtra("object_id", 0L);
        super.onCreate(savedInstanceState);
        titleView.setOnClickListener(new GrapeDetailClickListener(this));
    }

    @Override
    public String getExploreKey() {
        // For object id 42 the base requests "explore?grape_ids=42".
        return "grape_ids";
    }

    @Override
    public String getPageTitle() {
        // Uses the base's objectId, which is read from the same "object_id" extra.
        Grape grape = DaoSession.getGrapeDao().load(objectId);
        return grape == null ? null : grape.getName();
    }
}
