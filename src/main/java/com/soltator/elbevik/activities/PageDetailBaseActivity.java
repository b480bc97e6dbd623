/*
 * Base of the grape, style and region pages. It reads the object id, sets the title from
 * getPageTitle, and wires the explore feed list to this activity. When a subclass gives an explore
 * key, it requests the wines for that key and id. The region stats and grape list models call
 * showDetails whenever they change, and it rebuilds the facts text from both.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.explore.ExploreFeedHandler;
import app.network.ApiManager;
import app.ui.actions2.ExploreResultCallback;
import pagemodels.GrapeListModel;
import pagemodels.RegionModel;
import pagemodels.RegionStatsModel;
import pages.PageController;
import soltator.web.app.R;

/**
 * The page of one grape, wine style or region ("object_id"): its name, its facts as the models
 * bring them, and below them the wines that explore finds for it.
 */
public class PageDetailBaseActivity extends AppCompatActivity {
    public long objectId;
    public final RegionModel regionModel = new RegionModel();
    public final RegionStatsModel regionStatsModel = new RegionStatsModel();
    public final GrapeListModel grapeListModel = new GrapeListModel();
    public final PageController pageController = new PageController();
    public final ExploreFeedHandler exploreFeedHandler = new ExploreFeedHandler();
    public TextView titleView;
    public TextView detailsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_detail);
        // Read before the title, so getPageTitle overrides can already use it.
        objectId = getIntent().getLongExtra("object_id", 0L);
        titleView = findViewById(R.id.title);
        detailsView = findViewById(R.id.details);
        titleView.setText(getPageTitle());
        // The feed handler needs the activity and the list before any explore result arrives.
        exploreFeedHandler.activity = this;
        exploreFeedHandler.feedList = findViewById(R.id.recycler_view);
        exploreFeedHandler.feedList.setLayoutManager(new LinearLayoutManager(this));
        // Each change in either model rebuilds the whole details text, not only its own line.
        regionStatsModel.onChanged = this::showDetails;
        grapeListModel.onChanged = this::showDetails;

        String key = getExploreKey();
        if (key != null) {
            // Key grape_ids and id 42 give "explore?grape_ids=42". The result callback receives
            // this activity.
            ApiManager.getInstance().getService().explore("explore?" + key + "=" + objectId, 20)
                    .enqueue(new ExploreResultCallback(this));
        }
    }

    // The explore parameter that selects this page's wines; null loads none.
    public String getExploreKey() {
        return null;
    }

    public String getPageTitle() {
        // The base page has no title; setText(null) leaves the title empty.
        return null;
    }

    // The page whose wines the explore feed shows.
    public Object getPage() {
        // Boxed as a Long; subclasses may return another object.
        return objectId;
    }

    public void showDetails() {
        List<String> lines = new ArrayList<>();
        // The stats line appears only when both counts are known.
        if (regionStatsModel.wineriesCount != null && regionStatsModel.winesCount != null) {
            lines.add(getString(R.string.page_region_stats, regionStatsModel.wineriesCount, regionStatsModel.winesCount));
        }
        if (grapeListModel.grapes != null && !grapeListModel.grapes.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (Object grape : grapeListModel.grapes) {
                // Each entry is cast, so the grape list must hold only Grape objects.
                names.add(((com.soltator.databasemanager.vivinomodels.Grape) grape).getName());
            }
            // Gives "<title>: Merlot, Syrah", with the title taken from the model's resource.
            lines.add(getString(grapeListModel.titleRes) + ": " + TextUtils.join(", ", names));
        }
        // One fact per line; with neither model filled, the text is empty.
        detailsView.setText(TextUtils.join("\n", lines));
    }
}
