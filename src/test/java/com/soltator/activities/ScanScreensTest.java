/*
 * Drives the scanning screens through Robolectric against a local BackendServer. Before each test
 * the EventBus is rebuilt, a new server is started, ApiManager is reset, the user logs in by email
 * and user id 1 is stored. Shared helpers write a plain JPEG, seed a chain of wine image, label
 * scan and user vintage, and reload a scan straight from the database. In a typical test a screen
 * is built from an intent and a tap is simulated. await then polls, idling the main looper, until
 * the local scan or the server's record reaches the expected state, and fails if it never does.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import app.content.FileStorageUtils;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;
import bn.CompareRetryEvent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;

// Retake a label photo, an unmatched scan, a label image sent from another app, a wine-list scan.
@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {
    /**
     * Started fresh for each test and stopped in stop(). One wine-list test stops it early so that
     * no scan result can arrive.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Screens here post and receive EventBus events, such as the compare retry, so each test
        // starts with a new default bus.
        MainScreenTest.freshEventBus();
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        // User id 1 matches the user_id that scanned() gives the user vintages it seeds.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    /**
     * Writes a plain 600 by 800 bitmap as a JPEG at quality 90, so any screen that decodes the
     * file gets a real image. The file is returned so its name or URI can be passed on.
     */
    static File photo(File dir, String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Seeds a wine image pointing at blank.jpg, a label scan with server id 40 and the given match
     * status, and a user vintage with server id 50 for user 1. The user vintage is linked to the
     * scan through the scan's local id, which is how the screens find it.
     */
    static UserVintage scanned(MatchStatus status) throws Exception {
        WineImage image = new WineImage();
        image.setLocation(Uri.fromFile(photo(CoreApplication.instance.getCacheDir(), "blank.jpg")).toString());
        DaoSession.getWineImageDao().insert(image);
        LabelScan scan = new LabelScan();
        scan.setWineImage(image);
        scan.setMatch_status(status);
        scan.setId(40L);
        DaoSession.getLabelScanDao().insert(scan);
        UserVintage uv = new UserVintage();
        uv.setUser_id(1L);
        uv.setId(50L);
        uv.setLocal_label_id(scan.getLocal_id());
        DaoSession.getUserVintageDao().insert(uv);
        return uv;
    }

    /**
     * MainScreenTest.await gives up silently after 1000 rounds of 10 ms sleeps and looper idling.
     * This version then checks the condition again and fails with "timed out" if it still does not
     * hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        MainScreenTest.await(done);
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * detachAll clears the DAO's cached entities, so load reads the row as it now stands in the
     * database rather than an older object in memory that background work has not touched.
     */
    static LabelScan reload(long localId) {
        DaoSession.getLabelScanDao().detachAll();
        return DaoSession.getLabelScanDao().load(localId);
    }

    @Test
    public void theRetakeCamerasPhotoReplacesTheScanAndIsSentForMatching() throws Exception {
        // The camera permission is granted before the screen is built, so it opens the camera
        // without asking.
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        UserVintage uv = scanned(MatchStatus.NoMatch);
        long label = uv.getLocal_label_id();
        CaptureCameraActivityForRetake retake = Robolectric.buildActivity(CaptureCameraActivityForRetake.class,
                new Intent(CoreApplication.instance, CaptureCameraActivityForRetake.class).putExtra("local_label_id", label)).setup().get();

        ((com.soltator.camera.CameraFragment) retake.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).shutter.performClick();
        // Idling lets the captured photo's handling run on the main thread, after which the
        // scanning container is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, retake.scanningContainer.getVisibility());
        retake.findViewById(R.id.use).performClick();

        // The scan's image location is now the retake's file name, not the blank.jpg that
        // scanned() set.
        assertEquals(retake.photoFile.getName(), reload(label).getWineImage().getLocation());
        // The stand-in reads no wine on the camera stand-in's plain photo
        await(() -> reload(label).getMatch_status() == MatchStatus.NoMatch);

        // Without the camera the screen closes
        retake.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied camera result closes the screen.
        assertTrue(retake.isFinishing());
    }

    @Test
    public void blurryScanIsExplainedAndBackRetakesIt() throws Exception {
        UserVintage uv = scanned(MatchStatus.BlurryPhoto);
        UnmatchedPreviewActivity preview = Robolectric.buildActivity(UnmatchedPreviewActivity.class,
                new Intent(CoreApplication.instance, UnmatchedPreviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", uv.getLocal_id())).setup().get();
        // The BlurryPhoto status selects the "photo too blurry" text and hides the manual-matching
        // button.
        assertEquals(preview.getString(R.string.photo_too_blurry), ((TextView) preview.findViewById(R.id.status)).getText().toString());
        assertEquals(View.GONE, preview.findViewById(R.id.manual_matching).getVisibility());

        preview.onBackPressed();
        // Going back deletes the user vintage, opens the picture import screen to take the photo
        // again, and finishes the preview.
        assertNull(DaoSession.getUserVintageDao().load(uv.getLocal_id()));
        assertEquals(com.soltator.camera.ImportPictureActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());

        // Without a scan to show the screen closes
        UnmatchedPreviewActivity none = Robolectric.buildActivity(UnmatchedPreviewActivity.class).setup().get();
        // Built with no LOCAL_USER_VINTAGE_ID, the preview has no scan to show and finishes
        // straight away.
        assertTrue(none.isFinishing());
    }

    @Test
    public void wineFoundForAnUnmatchedScanBecomesItsVintageOnTheServer() throws Exception {
        UserVintage uv = scanned(MatchStatus.NoMatch);
        // The user vintage's server id is changed to 101 and saved, so the change can be checked
        // on the server's user_vintages record 101.
        uv.setId(101L);
        uv.update();
        UnmatchedPreviewActivity preview = Robolectric.buildActivity(UnmatchedPreviewActivity.class,
                new Intent(CoreApplication.instance, UnmatchedPreviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", uv.getLocal_id())).setup().get();
        // Request code 5 with wine 1 and year "2018" is handed straight to onActivityResult. The
        // test expects that pair to end up as vintage 11 on the server, the same pairing checked
        // in the camera label test.
        preview.onActivityResult(5, android.app.Activity.RESULT_OK, new Intent().putExtra("wine_id", 1L).putExtra("vintage_year", "2018"));
        await(() -> server.find("user_vintages", 101).get("vintage_id").getAsLong() == 11);
    }

    // From the scan button: the camera takes a label by default; its photo is sent for matching with the user's wine to be
    @Test
    public void labelPhotoFromTheCameraIsSentForMatching() throws Exception {
        // A camera is registered and the permission granted, so the cellar list's label button
        // opens the camera directly.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        shadowOf(CoreApplication.instance).grantPermissions(android.Manifest.permission.CAMERA);
        CellarListActivity list = Robolectric.buildActivity(CellarListActivity.class).setup().get();
        list.findViewById(R.id.fab_label).performClick();
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((com.soltator.camera.CameraFragment) camera.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).shutter.performClick();
        // Idling after the shutter lets the scanning fragment be added, and the scan is read from
        // that fragment.
        shadowOf(Looper.getMainLooper()).idle();
        com.soltator.fragments.ScanningFragment scanning = (com.soltator.fragments.ScanningFragment)
                camera.getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
        long label = scanning.userVintage.getLocal_label_id();
        // The stand-in reads nothing on the camera stand-in's plain photo
        await(() -> reload(label).getMatch_status() == MatchStatus.NoMatch);
        // A processing id on the scan shows that its photo was sent for matching, not just stored.
        assertTrue(reload(label).getProcessing_id() != null);

        // Done opens the preview of the scan the server couldn't match
        scanning.viewFlipper.findViewById(R.id.done).performClick();
        // Done starts the unmatched preview with the local id of the fragment's user vintage.
        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertEquals(UnmatchedPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(scanning.userVintage.getLocal_id().longValue(), preview.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));

        // Send to experts hands the label to people for matching and closes the preview
        UnmatchedPreviewActivity sent = Robolectric.buildActivity(UnmatchedPreviewActivity.class, preview).setup().get();
        // The preview offers sending to experts. Tapping it closes the preview, and the label on
        // the server then moves to InProgress.
        assertEquals(sent.getString(R.string.send_to_experts), sent.manualMatchingText.getText().toString());
        sent.manualMatchingView.performClick();
        assertTrue(sent.isFinishing());
        await(() -> "InProgress".equals(server.find("labels", reload(label).getId()).get("match_status").getAsString()));

        // Its Search picks the wine, which becomes the user's wine with this label on the server
        UnmatchedPreviewActivity unmatched = Robolectric.buildActivity(UnmatchedPreviewActivity.class, preview).setup().get();
        // Search opens the wine search for a result. The answer is delivered under the same
        // request code the preview used.
        unmatched.searchView.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult search = shadowOf(unmatched).getNextStartedActivityForResult();
        assertEquals(SearchWineActivity.class.getName(), search.intent.getComponent().getClassName());
        unmatched.onActivityResult(search.requestCode, android.app.Activity.RESULT_OK, new Intent().putExtra("wine_id", 1L).putExtra("vintage_year", "2018"));
        // The label's server id is read once, so each poll only looks up the server record.
        long labelId = reload(label).getId();
        MainScreenTest.await(() -> server.find("labels", labelId).has("user_vintage_id"));
        // Once the label has a user vintage on the server, it must be marked Matched, and that
        // user vintage must point at vintage 11.
        assertEquals("Matched", server.find("labels", labelId).get("match_status").getAsString());
        assertEquals(11, server.find("user_vintages", server.find("labels", labelId).get("user_vintage_id").getAsLong()).get("vintage_id").getAsLong());
    }

    // The quick-compare camera (as the onboarding card opens it) sends each photo for matching and keeps it in its strip; the compare screen lists them
    @Test
    public void quickComparePhotosAreSentAndListedForComparing() throws Exception {
        // The QUICK_COMPARE source is passed the way the onboarding card passes it, and it puts
        // the camera's strip of taken wines on screen.
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class, new Intent(CoreApplication.instance,
                CaptureCameraActivity.class).putExtra("scan_source", scanning.ScanSource.QUICK_COMPARE)).setup().get();
        com.soltator.camera.CameraFragment shutter = (com.soltator.camera.CameraFragment) camera.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Two photos are taken. The strip holds one item before any photo, so after photo i it
        // should hold i + 2: 2 after the first and 3 after the second.
        for (int i = 0; i < 2; i++) {
            shutter.shutter.performClick();
            // Each photo shrinks into the strip of the wines taken
            int taken = i + 2;
            await(() -> {
                // Advancing the main looper's clock by 100 ms on each poll lets the screen's
                // delayed main-thread work run, so the strip count can grow.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return camera.quickCompare.adapter.getItemCount() == taken;
            });
        }
        assertEquals(3, camera.quickCompare.adapter.getItemCount());
        // There is one QuickCompare row per photo, and each one's scan must have come back from
        // matching as NoMatch.
        await(() -> DaoSession.getQuickCompareDao().loadAll().size() == 2 && DaoSession.getQuickCompareDao().loadAll().stream()
                .allMatch(c -> reload(c.getLabel_id()).getMatch_status() == MatchStatus.NoMatch));
        CompareWinesActivity compare = Robolectric.buildActivity(CompareWinesActivity.class).setup().get();
        assertEquals(2, compare.adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // The RecyclerView is the first child of the content view. The row at position 0 must
        // carry the compare status menu listener.
        View row = ((androidx.recyclerview.widget.RecyclerView) ((android.view.ViewGroup) compare.findViewById(android.R.id.content)).getChildAt(0))
                .findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shadowOf(row).getOnClickListener() instanceof app.profile.CompareStatusMenuListener);
        row.performClick();

        // The Retry of a scan whose upload failed sends its photo again
        LabelScan failed = reload(compare.adapter.getItem(0).getLabel_id());
        // The first compared scan is marked as failed in both upload and match status, so the
        // retry event has a failed scan to send again.
        failed.setUpload_status(UploadStatus.Failed);
        failed.setMatch_status(MatchStatus.Failed);
        failed.update();
        EventBus.getDefault().post(new CompareRetryEvent(compare.adapter.getItem(0)));
        // The retry is handled through the EventBus, and the scan returns to NoMatch once its
        // photo has been matched again.
        await(() -> reload(failed.getLocal_id()).getMatch_status() == MatchStatus.NoMatch);
    }

    @Test
    public void labelImageSharedFromAnotherAppIsScanned() throws Exception {
        File shared = photo(CoreApplication.instance.getCacheDir(), "lune-rouge-2019.jpg");
        // The file URI is encoded because its ":" and "/" would otherwise break the link's query
        // string.
        Uri link = Uri.parse("app://scan?scan_mode=SINGLE&scan_label_url=" + Uri.encode(Uri.fromFile(shared).toString()));
        CameraBackdoorActivity backdoor = Robolectric.buildActivity(CameraBackdoorActivity.class,
                new Intent(Intent.ACTION_VIEW, link, CoreApplication.instance, CameraBackdoorActivity.class)).setup().get();
        // The screen hands the scan off and finishes at once. Matching goes on without it.
        assertTrue(backdoor.isFinishing());
        await(() -> !DaoSession.getLabelScanDao().loadAll().isEmpty()
                && reload(DaoSession.getLabelScanDao().loadAll().get(0).getLocal_id()).getMatch_status() == MatchStatus.Matched);
        // The shared image's scan ends up Matched with vintage 12.
        assertEquals(Long.valueOf(12), DaoSession.getLabelScanDao().loadAll().get(0).getVintage_id());
    }

    @Test
    public void wineListPhotoIsKeptAndIndexedWhenTheScanStarts() throws Exception {
        // The save-photo preference and the storage permission make Use keep a copy of the photo.
        CoreApplication.instance.getPreferences().edit().putBoolean("save_photo", true).commit();
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File list = photo(CoreApplication.instance.getCacheDir(), "kept.jpg");
        server.stop(); // no scan result comes back before Use is pressed
        ScanningWineListImageActivity scan = Robolectric.buildActivity(ScanningWineListImageActivity.class,
                new Intent(CoreApplication.instance, ScanningWineListImageActivity.class).putExtra("high_res_image", list)).setup().get();
        // Use does nothing until the screen sets its click listener, so the test waits for that.
        await(() -> shadowOf(scan.<View>findViewById(R.id.cameraUseButton)).getOnClickListener() != null);
        // Checks that the screen does not count the photo as taken before Use is pressed.
        assertTrue(!scan.photoTaken);
        scan.findViewById(R.id.cameraUseButton).performClick();
        // The kept copy sits in FileStorageUtils' directory under the same name, and the media
        // scanner was asked to index that path.
        assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(new File(FileStorageUtils.getDirectory(), "kept.jpg").getPath()));
    }

    // With the on-device reader on, the scan has only its id (-1) when Use starts it
    @Test
    public void wineListReadOnTheDeviceStartsWithUse() throws Exception {
        // Turning on the on-device reader changes how Use starts the scan. The preference is
        // removed again right after the click.
        CoreApplication.instance.getPreferences().edit().putBoolean("use_mlkit", true).commit();
        File list = photo(CoreApplication.instance.getCacheDir(), "device.jpg");
        ScanningWineListImageActivity scan = Robolectric.buildActivity(ScanningWineListImageActivity.class,
                new Intent(CoreApplication.instance, ScanningWineListImageActivity.class).putExtra("high_res_image", list)).setup().get();
        View use = scan.findViewById(R.id.cameraUseButton);
        await(() -> shadowOf(use).getOnClickListener() != null);
        use.performClick();
        CoreApplication.instance.getPreferences().edit().remove("use_mlkit").commit();
        // After Use the photo counts as taken and the button is disabled, so a second tap cannot
        // start another scan.
        assertTrue(scan.photoTaken && !use.isEnabled());
        assertEquals(-1, scan.menuScan.getId());
    }

    // The nearby places come in under the scan while the list is scrolled, more than the screen holds
    @Test
    public void nearbyPlacesFillTheScrolledListOfAWineListScan() throws Exception {
        // Twelve places are added, each 0.001 degrees further north: Bar 0 at 40.731 and Bar 11 at
        // 40.742, so their distance from the stored 40.73, -73.99 grows with their number.
        for (int i = 0; i < 12; i++) ApiManager.getInstance().getService().addPlace(1, com.soltator.requestbodies.AddPlaceBody.newLocation(
                40.731 + i / 1000.0, -73.99, "bar", "Main St " + i, "us", null, "Bar " + i)).execute();
        CoreApplication.instance.getPreferences().edit().putString("lat", "40.73").putString("lng", "-73.99").putBoolean("use_mlkit", true).commit();
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanningWineListImageActivity scan = Robolectric.buildActivity(ScanningWineListImageActivity.class, new Intent(CoreApplication.instance,
                ScanningWineListImageActivity.class).putExtra("high_res_image", photo(CoreApplication.instance.getCacheDir(), "places.jpg"))).setup().visible().get();
        View use = scan.findViewById(R.id.cameraUseButton);
        // The nearby list must hold thirteen places, one more than the twelve added here, before
        // Use is tapped.
        MainScreenTest.await(() -> shadowOf(use).getOnClickListener() != null && scan.nearbyPlaces.size() == 13);
        use.performClick();
        CoreApplication.instance.getPreferences().edit().remove("use_mlkit").commit();
        // Both scrolls are needed. The first, followed by two seconds of looper time, lets the
        // list fill in, and the second brings the later rows on screen.
        scan.listView.scrollListBy(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scan.listView.scrollListBy(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The ten nearest places follow the two header rows
        assertEquals("Bar 8", ((TextView) scan.listView.getChildAt(11 - scan.listView.getFirstVisiblePosition())).getText().toString());

        // "Places by Foursquare" picks no place
        scan.listView.setSelection(scan.listView.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            scan.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10,
                    scan.poweredByFooter.getTop() + 10, 0));
        // A list row's tap acts once its pressed state ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        // Waiting out the pressed-state duration lets the tap take effect. The footer's tap must
        // leave currentPlace unset.
        assertNull(scan.currentPlace);

        // "Show more places" lists them all and "The place is not listed" is checked, while the scan stays open
        scan.listView.performItemClick(scan.showMoreFooter, 13, 0);
        assertEquals(View.GONE, scan.showMoreFooter.getVisibility());
        assertEquals(2 + 13 + 3, scan.listView.getCount());
        // Checking "not listed" shows its check mark, and the scan screen neither starts another
        // screen nor closes.
        scan.listView.performItemClick(scan.notListedFooter, 15, 0);
        assertEquals(View.VISIBLE, scan.notListedFooter.findViewById(R.id.imgCheckMark).getVisibility());
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertTrue(!scan.isFinishing());
    }

    @Test
    public void wineListWithoutMatchesEndsInTheUnmatchedPreview() throws Exception {
        File list = photo(CoreApplication.instance.getCacheDir(), "list.jpg");
        ScanningWineListImageActivity scan = Robolectric.buildActivity(ScanningWineListImageActivity.class,
                new Intent(CoreApplication.instance, ScanningWineListImageActivity.class).putExtra("high_res_image", list)).setup().get();
        // Uploading creates a menu scan that exists on the server, and its id is what the next
        // screen receives.
        await(() -> scan.photoTaken && scan.menuScan != null);
        int id = scan.menuScan.getId();
        assertTrue(server.find("menu_scans", id) != null);

        // With no matches, Use opens the unmatched menu preview, passing the menu scan's id as
        // menu_id.
        scan.findViewById(R.id.cameraUseButton).performClick();
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(com.soltator.activities.UnmatchedMenuPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("menu_id", 0));

        // Without a photo there is nothing to scan
        ScanningWineListImageActivity none = Robolectric.buildActivity(ScanningWineListImageActivity.class).setup().get();
        // Without a high_res_image extra the screen has no photo, so it finishes straight away.
        assertTrue(none.isFinishing());
    }
}
