/*
 * Tests the label-scan flow under Robolectric. A JPEG is written to the cache directory and stored
 * as a WineImage with a LabelScan. LabelScanUploadJob is then queued on the app's job manager, and
 * the test polls the reloaded scan until its match status changes. Setup starts a BackendServer,
 * resets ApiManager, logs in and stores userId 1 so that jobs act for that user; stop() shuts the
 * server and clears the soltator.api.url property. SaveVintageJob is checked both when run
 * directly and when queued. The poll job's not-found path is driven by hand, through
 * shouldReRunOnThrowable and then onCancel.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.net.Uri;

import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.birbit.android.jobqueue.RetryConstraint;
import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        // userId 1 is what the tests later expect as user_id on the server's label rows.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    /**
     * MainScreenTest.await can return while the condition is still false, so the condition is
     * checked again and the test fails with "timed out" instead of at a later, less clear
     * assertion.
     */
    static void await(BooleanSupplier done) throws Exception {
        MainScreenTest.await(done);
        if (!done.getAsBoolean()) fail("timed out");
    }

    // A photo named for what recognition would read on it, as the scan screen stores it.
    static LabelScan scanOf(String name) throws Exception {
        File photo = new File(CoreApplication.instance.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The image content is an empty 600x800 bitmap compressed to JPEG at quality 90, so
            // the upload job has a real image file to send.
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WineImage image = new WineImage();
        image.setLocation(Uri.fromFile(photo).toString());
        DaoSession.getWineImageDao().insert(image);
        LabelScan scan = new LabelScan();
        scan.setWineImage(image);
        // Created is the status before upload; both tests wait for the scan to leave it.
        scan.setMatch_status(MatchStatus.Created);
        DaoSession.getLabelScanDao().insert(scan);
        return scan;
    }

    /**
     * detachAll drops the DAO's cached entities, so load reads the row as the background job wrote
     * it and not the object the test still holds.
     */
    static LabelScan reload(LabelScan scan) {
        DaoSession.getLabelScanDao().detachAll();
        return DaoSession.getLabelScanDao().load(scan.getLocal_id());
    }

    @Test
    public void scannedLabelIsUploadedMatchedAndSavedAsAUserVintage() throws Exception {
        LabelScan scan = scanOf("lune-rouge-2019.jpg");
        UserVintage uv = new UserVintage();
        uv.setUser_id(1L);
        uv.setLocal_label_id(scan.getLocal_id());
        uv.setPersonal_note("From the scan");
        DaoSession.getUserVintageDao().insert(uv);

        // Saving waits while the photo is still being matched
        SaveVintageJob early = new SaveVintageJob(uv);
        try {
            // onRun runs on the test thread while the scan is still Created, so it must throw;
            // with run count 1 of 20, the throwable must lead to a retry, not a cancel.
            early.onRun();
            fail();
        } catch (Throwable pending) {
            assertTrue(early.shouldReRunOnThrowable(pending, 1, 20).shouldRetry());
        }

        CoreApplication.jobManager.addJobInBackground(new LabelScanUploadJob(scan.getLocal_id()));
        // The upload runs in the background, so the test polls a freshly reloaded scan until it is
        // Matched.
        await(() -> reload(scan).getMatch_status() == MatchStatus.Matched);
        LabelScan matched = reload(scan);
        // The backend matches this photo to vintage 12; the scan keeps its wine image row, and the
        // server label belongs to user 1.
        assertEquals(Long.valueOf(12), matched.getVintage_id());
        assertEquals(scan.wine_image_id, matched.wine_image_id);
        assertEquals(1L, server.find("labels", matched.getId()).get("user_id").getAsLong());

        // Unlike the early direct run, this queued save has the matched vintage and a local place
        // that has no server id yet.
        uv.setVintage_id(matched.getVintage_id());
        com.soltator.databasemanager.vivinomodels.Place bar = new com.soltator.databasemanager.vivinomodels.Place();
        bar.name = "Wine Bar";
        DaoSession.getPlaceDao().insert(bar);
        uv.setPlace(bar);
        uv.update();
        CoreApplication.jobManager.addJobInBackground(new SaveVintageJob(uv));
        // A server id on the reloaded row shows that the queued save has finished.
        await(() -> DaoSession.getUserVintageDao().load(uv.getLocal_id()).getId() != null);
        UserVintage saved = DaoSession.getUserVintageDao().load(uv.getLocal_id());
        assertEquals(scan.getLocal_id(), saved.getLocal_label_id());
        long id = saved.getId();
        assertEquals("From the scan", server.find("user_vintages", id).get("personal_note").getAsString());
        // After the save, the server label points back at the saved user vintage.
        assertEquals(id, server.find("labels", matched.getId()).get("user_vintage_id").getAsLong());
        // The place goes with the wine and stays on the stored row
        assertEquals("Wine Bar", server.find("places", server.find("user_vintages", id).get("place_id").getAsLong()).get("name").getAsString());
        assertEquals("Wine Bar", saved.getPlace().getName());

        // The place keeps its id from the server, so another wine had there names the same place
        UserVintage next = new UserVintage();
        next.setUser_id(1L);
        next.setVintage_id(11L);
        next.setPlace(saved.getPlace());
        DaoSession.getUserVintageDao().insert(next);
        CoreApplication.jobManager.addJobInBackground(new SaveVintageJob(next));
        await(() -> DaoSession.getUserVintageDao().load(next.getLocal_id()).getId() != null);
        // The raw place_id elements are compared, so the second save must send the place's stored
        // server id.
        assertEquals(server.find("user_vintages", id).get("place_id"),
                server.find("user_vintages", DaoSession.getUserVintageDao().load(next.getLocal_id()).getId()).get("place_id"));
    }

    @Test
    public void unreadableLabelEndsAsNoMatchAndAFailedPollMarksTheScan() throws Exception {
        LabelScan scan = scanOf("blank.jpg");
        CoreApplication.jobManager.addJobInBackground(new LabelScanUploadJob(scan.getLocal_id()));
        await(() -> reload(scan).getMatch_status() == MatchStatus.NoMatch);

        // The server does not know this processing id. The second scan carries the same id, so the
        // cancel path has a local row to mark.
        LabelMatchPollJob poll = new LabelMatchPollJob(0, "no-such-processing-id", 1L);
        LabelScan other = scanOf("lune-blanc.jpg");
        other.setProcessing_id("no-such-processing-id");
        other.update();
        try {
            poll.onRun();
            fail();
        } catch (Throwable notFound) {
            // A not-found failure must give RetryConstraint.CANCEL rather than a retry.
            assertEquals(RetryConstraint.CANCEL, poll.shouldReRunOnThrowable(notFound, 1, 20));
        }
        // onCancel is called by hand after the CANCEL decision; the scan with that processing id
        // must end as Failed and still have no server id.
        poll.onCancel(1, null);
        assertEquals(MatchStatus.Failed, reload(other).getMatch_status());
        assertNull(reload(other).getId());
    }
}
