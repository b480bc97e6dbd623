/*
 * Collects the names of the grapes linked to the style "object_id" through the grape-to-style
 * table and hands them to ActionRunnable code 7. The page controller's update hook then writes its
 * items into the details view, joined by ", ". The explore key and the title use the same style
 * id.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoSession;
import app.listeners.ActionRunnable;

// The page of one wine style ("object_id"): its grapes, then the wines explore finds for it.
public class StylePageDetailActivity extends PageDetailBaseActivity {

    // Receives the style page's items; app.listeners.ActionRunnable 7 hands them to the page controller.
    public static class PageCallback {
        public final PageDetailBaseActivity this$0;

        public PageCallback(PageDetailBaseActivity activity) {
            this.this$0 = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the grapes are handed over, so the hook is in place when the items arrive;
        // two items "A" and "B" show as "A, B".
        pageController.onUpdate = () -> detailsView.setText(TextUtils.join(", ", pageController.items));
        List<String> grapes = new ArrayList<>();
        for (GrapeToWineStyle link : DaoSession.getGrapeToWineStyleDao().queryBuilder()
                .where(GrapeToWineStyleDao.Properties.WineStyleId.eq(objectId)).list()) {
            // Links without a grape id, or whose grape isn't stored, are skipped, so the list can
            // be shorter than the links.
            Grape grape = link.grapeId == null ? null : DaoSession.getGrapeDao().load(link.grapeId);
            if (grape != null) {
                grapes.add(grape.getName());
            }
        }
        new ActionRunnable(new PageCallback(this), grapes, 7).run();
    }

    @Override
    public String getExploreKey() {
        return "wine_style_ids";
    }

    @Override
    public String getPageTitle() {
        WineStyle style = DaoSession.getWineStyleDao().load(objectId);
        return style == null ? null : style.getName();
    }
}
