/*
 * Tests jobs and screens that change a user's own wine entry. These cover deleting scans, entries
 * and their structure, syncing a drinking window, and the wine page's action sheet with its note,
 * place, drinking window and wine-form actions. Each test gets a fresh event bus, a BackendServer
 * and logged-in user 1. Helpers insert local rows, open VintageDetailsActivity with or without a
 * local entry, click the sheet open from the menu, then tap buttons by label and drain the main
 * looper so dialogs and started activities appear. Results are checked in the local DAO and on the
 * server, with MainScreenTest.await wherever a job runs in the background.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.content.UserVintageCache;
import app.database.DaoSession;
import app.network.ApiManager;
import app.wine.cards.ComparisonCardPresenter;
import backend.BackendServer;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.AddWineActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.winedetails.WineActionsFragment;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import soltator.web.app.R;

@RunWith(RobolectricTestRunner.class)
public class UserVintageJobsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        MainScreenTest.freshEventBus();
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

    /**
     * Inserts an entry for user 1 and vintage 11. A null id means the entry has no server row yet;
     * a value stands for one already synced. scan may be null.
     */
    static UserVintage userVintage(Long id, LabelScan scan) {
        UserVintage uv = new UserVintage();
        uv.setId(id);
        uv.setUser_id(1L);
        uv.setVintage_id(11L);
        uv.setLabelScan(scan);
        DaoSession.getUserVintageDao().insert(uv);
        return uv;
    }

    /**
     * A local scan marked Matched, with no server id or processing id.
     */
    static LabelScan matchedScan() {
        LabelScan scan = new LabelScan();
        scan.setMatch_status(MatchStatus.Matched);
        DaoSession.getLabelScanDao().insert(scan);
        return scan;
    }

    @Test
    public void deletingAScanRemovesItsLabelOnTheServerAndTheLocalRow() throws Throwable {
        // Uploads a one-byte image straight through the API service to get a processing id the
        // server knows, so the delete job has a real label to remove.
        String processingId = ApiManager.getInstance().getService().uploadImageFile(null, null, null, true, false, false, null, null,
                MultipartBody.Part.createFormData("image", "lune-rouge.jpg", RequestBody.create(new byte[1], MediaType.parse("image/jpeg"))))
                .execute().body().processing_id;
        LabelScan scan = matchedScan();
        scan.setProcessing_id(processingId);
        scan.update();
        new DeleteLabelScanJob(scan).onRun();
        assertNull(DaoSession.getLabelScanDao().load(scan.getLocal_id()));
        // A second delete answering 404 shows that the server label is gone.
        assertEquals(404, ApiManager.getInstance().getService().deleteLabel(processingId).execute().code());
    }

    @Test
    public void userVintageAndItsStructureAreDeletedOnceItHasAServerId() throws Throwable {
        server.find("user_vintages", 101).add("structure", new com.google.gson.JsonObject());
        UserVintage uv = userVintage(null, null);
        // The job is built from the local id while the entry has no server id, so the first run
        // must throw and ask for a retry.
        DeleteUserVintageStructureJob structure = new DeleteUserVintageStructureJob(uv.getLocal_id());
        try {
            structure.onRun();
            fail();
        } catch (Throwable noServerId) {
            assertTrue(structure.shouldReRunOnThrowable(noServerId, 1, 20).shouldRetry());
        }
        // Once the local row holds server id 101, the same job object succeeds and removes the
        // structure.
        uv.setId(101L);
        uv.update();
        structure.onRun();
        assertTrue(!server.find("user_vintages", 101).has("structure"));

        // This job takes the server id directly rather than a local id.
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

        // The entry starts without a server id. After the sync, the reloaded row has one, and the
        // server row under it carries the window.
        new VintageSyncJob(uv).onRun();
        // Cached entities are dropped so that load sees the server id the job wrote.
        DaoSession.getUserVintageDao().detachAll();
        UserVintage stored = DaoSession.getUserVintageDao().load(uv.getLocal_id());
        assertEquals(2031, server.find("user_vintages", stored.getId()).getAsJsonObject("drinking_window").get("end_year").getAsInt());
        assertEquals(Integer.valueOf(2031), stored.getDrinkingWindow().getEnd_year());
    }

    // The wine page of the user's wine, with its action sheet opened from the page's menu
    public static FragmentActivity actionSheet(UserVintage uv) throws InterruptedException {
        // VINTAGE_ID picks the wine and LOCAL_USER_VINTAGE_ID the user's local entry; the page
        // loads both in the background, so the test waits for both.
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, new Intent(CoreApplication.instance, VintageDetailsActivity.class)
                .putExtra("VINTAGE_ID", uv.getVintage_id()).putExtra("LOCAL_USER_VINTAGE_ID", uv.getLocal_id())).setup().get();
        MainScreenTest.await(() -> page.vintage != null && page.userVintage != null);
        return openSheet(page);
    }

    private static FragmentActivity openSheet(VintageDetailsActivity page) throws InterruptedException {
        // The sheet is opened from the menu and appears as a fragment tagged WineActionsFragment
        // once shown.
        shadowOf(page).clickMenuItem(R.id.action_wine_actions);
        MainScreenTest.await(() -> page.getSupportFragmentManager().findFragmentByTag("WineActionsFragment") != null);
        return page;
    }

    // Without the user's own entry there is no wine of theirs for the wine form to move
    @Test
    public void theSheetOffersTheWineFormOnlyForTheUsersOwnWine() throws Exception {
        // Vintage 12 is opened with no local entry in the intent.
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(CoreApplication.instance, VintageDetailsActivity.class).putExtra("VINTAGE_ID", 12L)).setup().get();
        MainScreenTest.await(() -> page.vintage != null);
        WineActionsFragment sheet = (WineActionsFragment) openSheet(page).getSupportFragmentManager().findFragmentByTag("WineActionsFragment");
        assertEquals("Lune Rouge", sheet.wine.getName());
        // Each child of the sheet's view is cast to Button; none may carry the edit wine info
        // label.
        for (int i = 0; i < ((ViewGroup) sheet.getView()).getChildCount(); i++)
            assertFalse(((Button) ((ViewGroup) sheet.getView()).getChildAt(i)).getText().toString().equals(page.getString(R.string.edit_wine_info)));
    }

    /**
     * Clicks every button whose text matches the string resource, then idles the main looper so
     * the resulting dialog or activity start is processed before returning.
     */
    public static void tap(FragmentActivity host, int label) {
        ViewGroup buttons = (ViewGroup) host.getSupportFragmentManager().findFragmentByTag("WineActionsFragment").getView();
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(host.getString(label))) buttons.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The drinking window set from the action sheet is kept on the user's wine and sent
    @Test
    public void drinkingWindowFromTheActionSheetIsKeptAndSent() throws Exception {
        // Server id 101 means the window is sent to an existing server row.
        UserVintage uv = userVintage(101L, null);
        FragmentActivity host = actionSheet(uv);
        tap(host, R.string.drinking_window);
        DrinkingWindowDialogFragment dialog = (DrinkingWindowDialogFragment) host.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
        // from and to are the dialog's pickers; their values are set directly, and the positive
        // button confirms them.
        dialog.from.setValue(2027);
        dialog.to.setValue(2031);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The send runs in the background, so the test waits for the server row to carry the
        // window.
        MainScreenTest.await(() -> server.find("user_vintages", 101).has("drinking_window"));
        assertEquals(2031, server.find("user_vintages", 101).getAsJsonObject("drinking_window").get("end_year").getAsInt());
        assertEquals(Integer.valueOf(2027), DaoSession.getUserVintageDao().load(uv.getLocal_id()).getDrinkingWindow().getStart_year());
        // The open page shows it
        assertTrue(((VintageDetailsActivity) host).itemsAdapter.infoSection.rows.stream()
                .anyMatch(row -> "2027 - 2031".equals(row.text)));
    }

    // The wine page of a wine the user has no entry for
    private static VintageDetailsActivity page(long vintageId) throws InterruptedException {
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(CoreApplication.instance, VintageDetailsActivity.class).putExtra("VINTAGE_ID", vintageId))
                .setup().get();
        MainScreenTest.await(() -> page.vintage != null);
        return page;
    }

    // The server id of the user's wine, once it is sent
    private static long sent(Long localId) throws InterruptedException {
        // Loads the entry while waiting, then loads it again to return the id that became
        // non-null.
        MainScreenTest.await(() -> DaoSession.getUserVintageDao().load(localId).getId() != null);
        return DaoSession.getUserVintageDao().load(localId).getId();
    }

    // On a wine the user has no entry for, the sheet's personal note and place make the entry from the vintage and
    // send it, shown on the page; the drinking window set twice keeps to one entry
    @Test
    public void theSheetMakesTheEntryOfAWineTheUserHasNot() throws Exception {
        // Vintage 12 has no entry, so saving a note must create one, whose local id the page holds
        // in localUserVintageId.
        VintageDetailsActivity noted = page(12L);
        tap(openSheet(noted), R.string.personal_note);
        AlertDialog note = (AlertDialog) ((DialogFragment) noted.getSupportFragmentManager()
                .findFragmentByTag("AddEditPersonalNoteDialog")).getDialog();
        EditText text = (EditText) ((ViewGroup) note.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        text.setText("Gift from Bo");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first info row of the page shows the new note.
        assertEquals("Gift from Bo", noted.itemsAdapter.infoSection.rows.get(0).text);
        long noteId = sent(noted.localUserVintageId);
        assertEquals("Gift from Bo", server.find("user_vintages", noteId).get("personal_note").getAsString());

        // On vintage 11, the place action starts the place picker for a result.
        VintageDetailsActivity placed = page(11L);
        tap(openSheet(placed), R.string.where_was_it_scanned);
        ShadowActivity.IntentForResult picker = shadowOf(placed).getNextStartedActivityForResult();
        assertEquals(14634, picker.requestCode);
        ScannedAtActivity places = Robolectric.buildActivity(ScannedAtActivity.class, picker.intent).setup().get();
        MainScreenTest.await(() -> !places.adapter.places.isEmpty());
        // The list is measured and laid out by hand so that it creates row views; without this,
        // getChildCount returns 0 and no row can be clicked.
        places.locationListView.measure(0, 0);
        places.locationListView.layout(0, 0, 1000, 2000);
        for (int i = 0; i < places.locationListView.getChildCount(); i++) {
            View row = places.locationListView.getChildAt(i);
            TextView name = row.findViewById(R.id.txtLocationName);
            if (name != null && "Corner Wine Bar".contentEquals(name.getText())) row.performClick();
        }
        // The picker's result intent is delivered back to the page, which then makes the entry
        // with that place and sends it.
        shadowOf(placed).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        long placeId = server.find("user_vintages", sent(placed.localUserVintageId)).get("place_id").getAsLong();
        assertEquals("Corner Wine Bar", server.find("places", placeId).get("name").getAsString());

        // On vintage 21, confirming the window twice must reuse the entry made by the first
        // confirm.
        VintageDetailsActivity window = page(21L);
        for (int year : new int[]{2030, 2031}) {
            tap(openSheet(window), R.string.drinking_window);
            DrinkingWindowDialogFragment dialog = (DrinkingWindowDialogFragment) window.getSupportFragmentManager()
                    .findFragmentByTag("DrinkingWindowDialogFragment");
            dialog.to.setValue(year);
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Vintage_id.eq(21L))
                .count());
        // The entry is found through UserVintageCache by vintage id and waited on until it has a
        // server id.
        long windowId = sent(UserVintageCache.findByVintageId(21L).getLocal_id());
        // The wait is for end_year 2031, so the second confirm has reached the server and not only
        // the first.
        MainScreenTest.await(() -> server.find("user_vintages", windowId).has("drinking_window")
                && server.find("user_vintages", windowId).getAsJsonObject("drinking_window").get("end_year")
                .getAsInt() == 2031);
        // The server list for the user must also hold exactly one entry of vintage 21.
        assertEquals(1, ApiManager.getInstance().getService().getUserVintages(1, 1, 50).execute().body().stream()
                .filter(uv -> uv.getVintage_id() == 21).count());
    }

    // "Edit wine info" on the action sheet opens the wine form; its year comes from the year list, and saving
    // makes the wine on the server and moves the user's wine to it, which the page then shows
    @Test
    public void editWineInfoFromTheActionSheetMakesTheUsersOwnWine() throws Exception {
        // A local wine 1 and vintage 11 back the entry; WineStyleSyncJob for wine 1 runs through
        // the queue before the page opens.
        Wine wine = new Wine();
        wine.id = 1L;
        wine.name = "Lune Rouge";
        wine.winery_id = 1L;
        DaoSession.getWineDao().insert(wine);
        Vintage vintage = new Vintage();
        vintage.id = 11L;
        vintage.wine_id = 1L;
        DaoSession.getVintageDao().insert(vintage);
        ServerDataJobsTest.runQueued(new WineStyleSyncJob(1L));
        // The entry has server id 101, so the sheet offers edit wine info, which the earlier test
        // shows is absent without an entry.
        FragmentActivity host = actionSheet(userVintage(101L, null));
        tap(host, R.string.edit_wine_info);
        ShadowActivity.IntentForResult form = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2005, form.requestCode);
        AddWineActivity add = Robolectric.buildActivity(AddWineActivity.class, form.intent).setup().get();
        // The form opens filled with the current wine's name.
        assertEquals("Lune Rouge", ((TextView) add.findViewById(R.id.wine_name)).getText().toString());
        ((TextView) add.findViewById(R.id.wine_name)).setText(" ");
        assertFalse(add.findViewById(R.id.save).isEnabled());
        ((TextView) add.findViewById(R.id.wine_name)).setText("Garage Blend");
        ((TextView) add.findViewById(R.id.producer)).setText("Chateau Lune");
        ((Spinner) add.findViewById(R.id.wine_type)).setSelection(2);
        ((TextView) add.findViewById(R.id.grapes)).setText("Tempranillo, Merlot");

        // The year field starts SelectVintageActivity for a result; its list is the first child of
        // the content view.
        add.findViewById(R.id.year).performClick();
        Intent years = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectVintageActivity select = Robolectric.buildActivity(SelectVintageActivity.class, years).setup().get();
        ListView list = (ListView) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking position 3 and feeding the result back to the form puts that row's year into
        // the field.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        shadowOf(add).receiveResult(years, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals(list.getItemAtPosition(3), ((TextView) add.findViewById(R.id.year)).getText().toString());

        // Save finishes the form at once while the server work runs in the background, so the test
        // waits for entry 101 to move away from vintage 31.
        add.findViewById(R.id.save).performClick();
        assertTrue(add.isFinishing());
        MainScreenTest.await(() -> server.find("user_vintages", 101).get("vintage_id").getAsLong() != 31);
        JsonObject newVintage = server.find("vintages", server.find("user_vintages", 101).get("vintage_id").getAsLong());
        JsonObject newWine = server.find("wines", newVintage.get("wine_id").getAsLong());
        assertEquals(list.getItemAtPosition(3), newVintage.get("year").getAsString());
        assertEquals("Garage Blend", newWine.get("name").getAsString());
        assertEquals(WineType.WHITE.number(), newWine.get("type_id").getAsInt());
        // The two grape names typed above are sent as this id list.
        assertEquals("[4]", newWine.get("grapes").toString());
        // The form's result is delivered to the page, which then shows the new wine as its title.
        shadowOf(host).receiveResult(form.intent, Activity.RESULT_OK, null);
        VintageDetailsActivity page = (VintageDetailsActivity) host;
        MainScreenTest.await(() -> "Garage Blend".contentEquals(page.binding.toolbar.getTitle()));
        assertEquals(newVintage.get("id").getAsLong(), (long) page.userVintage.getVintage_id());
        // Its vintage comparison and reviews are the new wine's
        assertTrue(page.itemsAdapter.cardBuilder.adapters.stream().anyMatch(card -> card instanceof ComparisonCardPresenter
                && ((ComparisonCardPresenter) card).wineId.equals(newWine.get("id").getAsString())));
        // The reviews fragment now points at the new vintage.
        assertEquals(newVintage.get("id").getAsLong(), (long) page.reviewsFragment.wineIds.vintageId);
        // and the text of its winery, which has one, shows
        MainScreenTest.await(() -> page.itemsAdapter.cardBuilder.adapters.contains(page.descriptionCard));
        assertTrue(page.itemsAdapter.cardBuilder.adapters.contains(page.descriptionCard));
    }

    @Test
    public void lightWineIsCreatedAndTheUserVintageRelinkedToItsVintage() throws Throwable {
        // A scan with no match, linked to entry 101, lets the job mark it as matched.
        LabelScan scan = new LabelScan();
        scan.setMatch_status(MatchStatus.NoMatch);
        DaoSession.getLabelScanDao().insert(scan);
        UserVintage uv = userVintage(101L, scan);

        // Run directly on the test thread; afterwards, entry 101 on the server points at the new
        // vintage.
        new CreateLightWineJob(uv.getLocal_id(), "Garage Blend", "", "Bo's Garage", null, "Napa", Arrays.asList(1L), null, "Home made").onRun();
        long vintageId = server.find("user_vintages", 101).get("vintage_id").getAsLong();
        // The new vintage has year "0" and its wine has type UNKNOWN.
        assertEquals("0", server.find("vintages", vintageId).get("year").getAsString());
        assertEquals("Garage Blend", server.find("wines", server.find("vintages", vintageId).get("wine_id").getAsLong()).get("name").getAsString());
        assertEquals(WineType.UNKNOWN.number(), server.find("wines", server.find("vintages", vintageId).get("wine_id").getAsLong()).get("type_id").getAsInt());
        // Both DAOs drop cached entities so the loads below read the rows the job wrote.
        DaoSession.getLabelScanDao().detachAll();
        DaoSession.getUserVintageDao().detachAll();
        // The scan moves from NoMatch to Matched, the entry points at the new vintage, and that
        // vintage is stored locally with its wine.
        assertEquals(MatchStatus.Matched, DaoSession.getLabelScanDao().load(scan.getLocal_id()).getMatch_status());
        assertEquals(Long.valueOf(vintageId), DaoSession.getUserVintageDao().load(uv.getLocal_id()).getVintage_id());
        assertEquals("Garage Blend", DaoSession.getVintageDao().load(vintageId).getLocal_wine().getName());
    }
}
