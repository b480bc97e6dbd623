package com.soltator.wine_adventure.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import app.adventure.QuizOptionsAdapter;
import app.adventures.AdventureManager;
import app.auth.EmailLoginThread;
import app.content.MerchantSearchSource;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.camera.CameraFragment;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.fragments.ScanningFragment;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    // The user's scan from the home scan menu: the camera's photo matches nothing, and in the preview's search the
    // user picks the wine of that id and year, whose page opens
    private static VintageDetailsActivity scanAndPick(MainActivity main, long wineId, String year) throws Exception {
        main.findViewById(R.id.fab_label).performClick();
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class,
                MainScreenTest.started(main, CaptureCameraActivity.class)).setup().get();
        ((CameraFragment) camera.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).shutter
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScanningFragment scanning = (ScanningFragment) camera.getSupportFragmentManager()
                .findFragmentById(R.id.scanning_fragment_container);
        long label = scanning.userVintage.getLocal_label_id();
        MainScreenTest.await(() -> {
            DaoSession.getLabelScanDao().detachAll();
            return DaoSession.getLabelScanDao().load(label).getMatch_status() == MatchStatus.NoMatch;
        });
        scanning.viewFlipper.findViewById(R.id.done).performClick();
        UnmatchedPreviewActivity preview = Robolectric.buildActivity(UnmatchedPreviewActivity.class,
                MainScreenTest.started(camera, UnmatchedPreviewActivity.class)).setup().get();
        preview.searchView.performClick();
        ShadowActivity.IntentForResult search = shadowOf(preview).getNextStartedActivityForResult();
        shadowOf(preview).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("wine_id", wineId).putExtra("vintage_year", year));
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                MainScreenTest.started(preview, VintageDetailsActivity.class)).setup().get();
        MainScreenTest.await(() -> page.vintage != null);
        return page;
    }

    // The quiz the page opened, with its own copy of the challenge as a started screen's extras are copied on a
    // device: the answer at index `choice` is picked and Next shows the result
    private static QuizActivity answer(VintageDetailsActivity page, int choice) throws Exception {
        Parcel parcel = Parcel.obtain();
        MainScreenTest.started(page, QuizActivity.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent quiz = Intent.CREATOR.createFromParcel(parcel);
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class, quiz).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((QuizOptionsAdapter.OptionViewHolder) activity.optionsView.findViewHolderForAdapterPosition(choice)).text
                .performClick();
        activity.nextButton.performClick();
        return activity;
    }

    // Signed in, the home screen knows the user's adventures: with "Around Bordeaux" started from its screen, a
    // Bordeaux wine picked for a scan opens its quiz; a wrong answer leaves the challenge open, so the next scan asks
    // again, and a right answer completes it. A Rioja wine picked the same way opens no quiz.
    @Test
    public void aScannedBordeauxWineOpensTheQuizOfTheStartedAdventure() throws Exception {
        MainScreenTest.freshEventBus();
        AdventureManager.getInstance().adventures.clear();
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            new EmailLoginThread("ann@example.com", "secret1", true).run();
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
            shadowOf(CoreApplication.instance).grantPermissions(android.Manifest.permission.CAMERA);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainScreenTest.await(() -> !AdventureManager.getInstance().adventures.isEmpty());
            Intent adventure = new Intent(main, WineAdventureActivity.class).putExtra("ARG_ADVENTURE_ID", 1L);
            WineAdventureActivity page = Robolectric.buildActivity(WineAdventureActivity.class, adventure).setup().get();
            page.actionButton.performClick();
            assertEquals("Step 1", String.valueOf(page.progressLayout.getText()));

            assertFalse(answer(scanAndPick(main, 1L, "2018"), 1).completed);
            assertNull(DaoSession.getUserAdventureDao().load(1L).adventure.challenges.get(0).completedDate);
            // A matched scan opens its wine's page, here of a vintage the user has no entry for
            Intent matched = new Intent(main, VintageDetailsActivity.class).putExtra("VINTAGE_ID", 12L)
                    .putExtra("FROM_SCREEN", MerchantSearchSource.SCAN);
            VintageDetailsActivity unowned = Robolectric.buildActivity(VintageDetailsActivity.class, matched).setup().get();
            assertNotNull(MainScreenTest.started(unowned, QuizActivity.class));
            // The Rioja wine's page asks for a rating, as a page with no quiz to open does
            scanAndPick(main, 3L, "2017");
            String prompt = main.getString(R.string.challenge_rate_prompt);
            Supplier<String> shown = () -> String.valueOf(((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(android.R.id.message)).getText());
            MainScreenTest.await(() -> prompt.equals(shown.get()));
            assertEquals(prompt, shown.get());
            answer(scanAndPick(main, 1L, "2018"), 0);
            DaoSession.getUserAdventureDao().detachAll();
            assertNotNull(DaoSession.getUserAdventureDao().load(1L).adventure.challenges.get(0).completedDate);
        } finally {
            AdventureManager.getInstance().adventures.clear();
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
