package com.soltator.elbevik.activities;

import com.soltator.databasemanager.vivinomodels.Region;

import app.database.DaoSession;

// The page of one region ("object_id"); the page base loads and shows it.
public class RegionPageDetailActivity extends PageDetailBaseActivity {

    // Receives the region's details; app.dispatch.DispatchRunnable2 12 fills the page's models from them.
    public static class RegionCallback {
        public final PageDetailBaseActivity activity;

        public RegionCallback(PageDetailBaseActivity activity) {
            this.activity = activity;
        }
    }

    // The region request's answer, handled off the main thread before the callback gets it.
    public static class ResponseHandler extends RegionCallback {
        public ResponseHandler(PageDetailBaseActivity activity) {
            super(activity);
        }
    }

    @Override
    public String getExploreKey() {
        return "region_ids";
    }

    @Override
    public String getPageTitle() {
        Region region = DaoSession.getRegionDao().load(objectId);
        return region == null ? null : region.getName();
    }
}
