package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserVintageJobsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    static UserVintage userVintage(Long id, LabelScan scan) {
        UserVintage uv = new UserVintage();
        uv.setId(id);
        uv.setUser_id(1L);
        uv.setVintage_id(11L);
        uv.setLabelScan(scan);
        DaoSession.getUserVintageDao().insert(uv);
        return uv;
    }

    static LabelScan matchedScan() {
        LabelScan scan = new LabelScan();
        scan.setMatch_status(MatchStatus.Matched);
        DaoSession.getLabelScanDao().insert(scan);
        return scan;
    }

    @Test
    public void deletingAScanRemovesItsLabelOnTheServerAndTheLocalRow() throws Throwable {
        String processingId = ApiManager.getInstance().getService().uploadImageFile(null, null, null, true, false, false, null, null,
                MultipartBody.Part.createFormData("image", "lune-rouge.jpg", RequestBody.create(new byte[1], MediaType.parse("image/jpeg"))))
                .execute().body().processing_id;
        LabelScan scan = matchedScan();
        scan.setProcessing_id(processingId);
        scan.update();
        new DeleteLabelScanJob(scan).onRun();
        assertNull(DaoSession.getLabelScanDao().load(scan.getLocal_id()));
        assertEquals(404, ApiManager.getInstance().getService().deleteLabel(processingId).execute().code());
    }

    @Test
    public void userVintageAndItsStructureAreDeletedOnceItHasAServerId() throws Throwable {
        server.find("user_vintages", 101).add("structure", new com.google.gson.JsonObject());
        UserVintage uv = userVintage(null, null);
        DeleteUserVintageStructureJob structure = new DeleteUserVintageStructureJob(uv.getLocal_id());
        try {
            structure.onRun();
            fail();
        } catch (Throwable noServerId) {
            assertTrue(structure.shouldReRunOnThrowable(noServerId, 1, 20).shouldRetry());
        }
        uv.setId(101L);
        uv.update();
        structure.onRun();
        assertTrue(!server.find("user_vintages", 101).has("structure"));

        new DeleteUserVintageJob(101L).onRun();
        assertNull(server.find("user_vintages", 101));
    }

    @Test
    // A user vintage added without a label scan (from search, wishlist) syncs too.
    public void drinkingWindowOfANewUserVintageIsSentAfterAddingIt() throws Throwable {
        DrinkingWindow window = new DrinkingWindow();
        window.setStart_year(2027);
        window.setEnd_year(2031);
        DaoSession.getDrinkingWindowDao().insert(window);
        UserVintage uv = userVintage(null, null);
        uv.setDrinkingWindow(window);
        uv.update();

        new VintageSyncJob(uv).onRun();
        DaoSession.getUserVintageDao().detachAll();
        Long id = DaoSession.getUserVintageDao().load(uv.getLocal_id()).getId();
        assertEquals(2031, server.find("user_vintages", id).getAsJsonObject("drinking_window").get("end_year").getAsInt());
    }

    @Test
    public void lightWineIsCreatedAndTheUserVintageRelinkedToItsVintage() throws Throwable {
        LabelScan scan = new LabelScan();
        scan.setMatch_status(MatchStatus.NoMatch);
        DaoSession.getLabelScanDao().insert(scan);
        UserVintage uv = userVintage(101L, scan);

        new CreateLightWineJob(uv.getLocal_id(), "Garage Blend", "2021", "Bo's Garage", null, "Napa", Arrays.asList(1L), null, "Home made").onRun();
        long vintageId = server.find("user_vintages", 101).get("vintage_id").getAsLong();
        assertEquals("Garage Blend", server.find("wines", server.find("vintages", vintageId).get("wine_id").getAsLong()).get("name").getAsString());
        assertEquals(WineType.UNKNOWN.number(), server.find("wines", server.find("vintages", vintageId).get("wine_id").getAsLong()).get("type_id").getAsInt());
        DaoSession.getLabelScanDao().detachAll();
        DaoSession.getUserVintageDao().detachAll();
        assertEquals(MatchStatus.Matched, DaoSession.getLabelScanDao().load(scan.getLocal_id()).getMatch_status());
        assertEquals(Long.valueOf(vintageId), DaoSession.getUserVintageDao().load(uv.getLocal_id()).getVintage_id());
    }
}
