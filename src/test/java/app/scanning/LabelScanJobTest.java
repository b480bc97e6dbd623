/*
 * Runs a label scan job against an in-process backend and checks two outcomes: a single-label
 * photo is reported, stored for the signed-in user and later matched to a vintage, while a
 * wine-list photo leaves no stored scan and no event. Setup starts the backend on a free port,
 * resets and signs in the API client, stores user id 1 and registers the test on the default
 * EventBus, where scan result events collect in a list; teardown undoes each step.
 */
package app.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import app.database.DaoSession;
import app.jobs.LabelScanJob;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import events.ScanResultEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabelScanJobTest {
    private BackendServer server;
    private final List<ScanResultEvent> results = new ArrayList<>();

    @Subscribe
    public void onEvent(ScanResultEvent event) {
        results.add(event);
    }

    @Before
    public void start() throws Exception {
        // The server is started before the client reset and sign-in below, so that those calls
        // have something to reach.
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        // The first test expects the stored scan to carry this user id.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    @Test
    public void sharedLabelPhotoIsStoredUploadedAndMatched() throws Throwable {
        File photo = new File(CoreApplication.instance.getCacheDir(), "lune-rouge-2019.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri link = Uri.parse("app://scan?scan_mode=SINGLE&scan_label_url=" + Uri.encode(Uri.fromFile(photo).toString()));
        // onRun is called directly, so the job runs on the test thread and the assertions right
        // after it see its result.
        new LabelScanJob(link).onRun();

        assertEquals(1, results.size());
        assertTrue(results.get(0).accepted);
        LabelScan scan = DaoSession.getLabelScanDao().loadAll().get(0);
        assertEquals(Long.valueOf(1), scan.getUser_id());
        // Matching completes later, so the test polls; each poll reloads the row, because the DAO
        // would otherwise hand back the entity it already holds.
        MainScreenTest.await(() -> reload(scan).getMatch_status() == MatchStatus.Matched);
        assertEquals(Long.valueOf(12), reload(scan).getVintage_id());
    }

    @Test
    public void wineListPhotoMakesNoLabelScan() throws Throwable {
        // The wine-list mode must produce neither a stored scan nor an event, even though the link
        // names a file.
        new LabelScanJob(Uri.parse("app://scan?scan_mode=WINE_LIST&scan_label_url=file%3A%2F%2F%2Ftmp%2Flist.jpg")).onRun();
        assertEquals(0, DaoSession.getLabelScanDao().loadAll().size());
        assertEquals(0, results.size());
    }

    /**
     * detachAll empties the DAO's identity cache, so load reads the row as it is now stored rather
     * than returning the object already in memory.
     */
    static LabelScan reload(LabelScan scan) {
        DaoSession.getLabelScanDao().detachAll();
        return DaoSession.getLabelScanDao().load(scan.getLocal_id());
    }
}
