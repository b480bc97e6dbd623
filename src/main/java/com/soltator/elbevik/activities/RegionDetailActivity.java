/*
 * Shows a region from the local database: its name as title, its description, then its sub-regions
 * by name, in one text. Below that come the names of its wine styles. The text starts clamped to
 * three lines, and Read more shows it all and hides itself. An unknown id leaves the title, text
 * and list empty.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoSession;
import app.ui.actions2.ActionClickListener2;
import soltator.web.app.R;

// A region ("object_id"): its text and sub-regions, in three lines until expanded, and its wine styles.
public class RegionDetailActivity extends AppCompatActivity {
    public TextView descriptionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        Region region = DaoSession.getRegionDao().load(getIntent().getLongExtra("object_id", 0L));
        ((TextView) findViewById(R.id.title)).setText(region != null ? region.getName() : null);
        descriptionView = findViewById(R.id.text);
        StringBuilder text = new StringBuilder();
        List<String> styles = new ArrayList<>();
        if (region != null) {
            // Sub-regions are the regions whose parent is this one, sorted by name.
            for (Region subRegion : DaoSession.getRegionDao().queryBuilder().where(RegionDao.Properties.Parent_id.eq(region.getId()))
                    .orderAsc(RegionDao.Properties.Name).list()) {
                // Commas go only between names: A and B give "A, B".
                text.append(text.length() > 0 ? ", " : "").append(subRegion.getName());
            }
            if (!TextUtils.isEmpty(region.getDescription())) {
                // The description goes first: "D\n\nA, B" when sub-regions exist, just "D" when
                // they don't.
                text.insert(0, text.length() > 0 ? region.getDescription() + "\n\n" : region.getDescription());
            }
            // Only the styles linked to this region, sorted by name.
            for (WineStyle style : DaoSession.getWineStyleDao().queryBuilder().where(WineStyleDao.Properties.Region_id.eq(region.getId()))
                    .orderAsc(WineStyleDao.Properties.Name).list()) {
                styles.add(style.getName());
            }
        }
        descriptionView.setText(text);
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, styles));
        Button more = findViewById(R.id.positive);
        more.setText(R.string.read_more);
        more.setOnClickListener(new ActionClickListener2(this, 0));
        findViewById(R.id.negative).setOnClickListener(v -> supportFinishAfterTransition());
        // Starts collapsed: three lines, with Read more visible.
        handleClick(false);
    }

    public void handleClick(boolean expand) {
        // Integer.MAX_VALUE removes the line limit.
        descriptionView.setMaxLines(expand ? Integer.MAX_VALUE : 3);
        // Once the text is expanded the button is hidden, so nothing collapses it again.
        findViewById(R.id.positive).setVisibility(expand ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
