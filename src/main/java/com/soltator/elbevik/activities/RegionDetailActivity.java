package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;

import app.database.DaoSession;
import app.ui.actions2.ActionClickListener2;
import soltator.web.app.R;

// A region ("object_id") with its sub-regions, listed in three lines until expanded.
public class RegionDetailActivity extends AppCompatActivity {
    public TextView descriptionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        Region region = DaoSession.getRegionDao().load(getIntent().getLongExtra("object_id", 0L));
        ((TextView) findViewById(R.id.title)).setText(region != null ? region.getName() : null);
        descriptionView = findViewById(R.id.text);
        StringBuilder subRegions = new StringBuilder();
        if (region != null) {
            for (Region subRegion : DaoSession.getRegionDao().queryBuilder().where(RegionDao.Properties.Parent_id.eq(region.getId()))
                    .orderAsc(RegionDao.Properties.Name).list()) {
                subRegions.append(subRegions.length() > 0 ? ", " : "").append(subRegion.getName());
            }
        }
        descriptionView.setText(subRegions);
        Button more = findViewById(R.id.positive);
        more.setText(R.string.read_more);
        more.setOnClickListener(new ActionClickListener2(this, 0));
        findViewById(R.id.negative).setOnClickListener(v -> supportFinishAfterTransition());
        handleClick(false);
    }

    public void handleClick(boolean expand) {
        descriptionView.setMaxLines(expand ? Integer.MAX_VALUE : 3);
        findViewById(R.id.positive).setVisibility(expand ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
