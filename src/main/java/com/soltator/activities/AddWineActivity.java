/*
 * Loads a wine by the "local_wine_id" extra, finds the user's record for one of its vintages, and
 * lets the user edit the name, year, producer, type, region, grapes, style and description. The
 * year is picked on SelectVintageActivity and comes back through onActivityResult. Save turns the
 * grape names into ids, queues a CreateLightWineJob with the user vintage's local id and all the
 * fields, and finishes with RESULT_OK. inject hands the activity to the generated component
 * through AddWineCallback.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;

import java.util.ArrayList;
import java.util.List;

import app.content.UserVintageCache;
import app.database.DaoSession;
import app.jobs.CreateLightWineJob;
import app.listeners.AddWineCallback;
import app.listeners.AppBaseActivity;
import soltator.web.app.R;

// The user's own description of the wine ("local_wine_id"): saving creates it on the server and moves the user's wine of it there.
public class AddWineActivity extends AppBaseActivity {
    /**
     * Request code that onActivityResult matches before reading "vintage_year".
     */
    public static final int SELECT_VINTAGE = 1;
    public Wine wine;
    public UserVintage userVintage;
    /**
     * Stays empty until a year is picked, and is sent as an empty string if none is.
     */
    public String year = "";

    @Override
    public void inject() {
        ((AddWineCallback) generatedComponent()).onAddWine(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wine);
        setTitle(R.string.edit_wine_info);
        // A missing extra loads the wine with id 0.
        wine = DaoSession.getWineDao().load(getIntent().getLongExtra("local_wine_id", 0));
        // The vintages are checked in turn; once one has a cached user vintage, the null check
        // stops any later vintage from replacing it.
        for (Vintage vintage : DaoSession.getVintageDao().queryBuilder().where(VintageDao.Properties.Wine_id.eq(wine.getId())).list()) {
            if (userVintage == null) userVintage = UserVintageCache.findByVintageId(vintage.getId());
        }
        ((TextView) findViewById(R.id.wine_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // A whitespace-only name keeps Save off
            @Override
            public void afterTextChanged(Editable s) {
                findViewById(R.id.save).setEnabled(s.toString().trim().length() > 0);
            }
        });
        ((TextView) findViewById(R.id.wine_name)).setText(wine.getName());
        // The wine's local id is sent as a string, and the type as the enum name of the spinner's
        // current choice.
        findViewById(R.id.year).setOnClickListener(v -> startActivityForResult(new Intent(this, SelectVintageActivity.class)
                .putExtra("local_wine_id", String.valueOf(wine.getLocal_id())).putExtra("wine_type", type().name()), SELECT_VINTAGE));
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_VINTAGE && resultCode == RESULT_OK) {
            year = data.getStringExtra("vintage_year");
            ((TextView) findViewById(R.id.year)).setText(year);
        }
    }

    /**
     * The spinner position indexes WineType.values(), so the spinner's items must follow the
     * enum's declaration order; position 0 maps to the first constant.
     */
    public WineType type() {
        return WineType.values()[((Spinner) findViewById(R.id.wine_type)).getSelectedItemPosition()];
    }

    /**
     * The text of the given view with leading and trailing whitespace removed.
     */
    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    // Grapes are named with commas between them; names the phone doesn't know are left out
    public void save() {
        List<Long> grapeIds = new ArrayList<>();
        // Example: "Merlot, Syrah,," splits into "Merlot" and " Syrah", because split drops
        // trailing empty strings; each name is trimmed before the lookup, and limit(1) adds at
        // most one id per name.
        for (String name : text(R.id.grapes).split(",")) {
            for (Grape grape : DaoSession.getGrapeDao().queryBuilder().where(GrapeDao.Properties.Name.eq(name.trim())).limit(1).list()) {
                grapeIds.add(grape.getId());
            }
        }
        // The job is keyed by the user vintage found in onCreate; the year is whatever was last
        // picked, or empty.
        jobManager.addJobInBackground(new CreateLightWineJob(userVintage.getLocal_id(), text(R.id.wine_name), year, text(R.id.producer),
                type(), text(R.id.region), grapeIds, text(R.id.style), text(R.id.description)));
        setResult(RESULT_OK);
        finish();
    }
}
