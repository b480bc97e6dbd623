/*
 * Tests the region page's text from local rows and a given answer: a region and a grape are
 * inserted into the DAOs, the page is opened by the region's object_id, and a RegionBackend answer
 * is passed straight to the page's ResponseHandler through DispatchRunnable2 on the test thread. A
 * BackendServer runs around the test and ApiManager is reset before it. The title must show the
 * stored name, and the details must join the statistics with grape names looked up locally.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DaoSession;
import app.dispatch.DispatchRunnable2;
import app.network.ApiManager;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegionPageDetailTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    @Test
    public void regionPageShowsItsNameStatisticsAndKnownGrapes() {
        Region region = new Region();
        region.id = 7L;
        region.name = "Bordeaux";
        // The page looks up the region by the id in the intent, so the row must exist before the
        // activity is built.
        DaoSession.getRegionDao().insert(region);
        Grape grape = new Grape();
        grape.id = 3L;
        grape.name = "Merlot";
        // The answer names grapes only by id, so Merlot must be stored locally for its name to
        // appear.
        DaoSession.getGrapeDao().insert(grape);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionPageDetailActivity.class).putExtra("object_id", 7L);
        RegionPageDetailActivity activity = Robolectric.buildActivity(RegionPageDetailActivity.class, intent).setup().get();

        RegionBackend answer = new RegionBackend();
        answer.statistics = new RegionBackend.Statistics();
        answer.statistics.wineriesCount = 12;
        answer.statistics.winesCount = 340;
        answer.grapes = Collections.singletonList(3L);
        // run is called directly, so the handler updates the views before the assertions run.
        new DispatchRunnable2(new RegionPageDetailActivity.ResponseHandler(activity), answer, 12).run();

        assertEquals("Bordeaux", activity.titleView.getText().toString());
        // Worked through: 12 wineries and 340 wines form the first line, and grape id 3 resolves
        // to Merlot on the second.
        assertEquals("12 wineries, 340 wines\nGrapes: Merlot", activity.detailsView.getText().toString());
    }
}
