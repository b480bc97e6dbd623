package com.soltator.wine_adventure.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import app.adventure.QuizOptionsAdapter;
import app.adventures.AdventureManager;
import app.content.MerchantSearchSource;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    // The scanned wine's page, as the scan result opens it, opens the quiz it starts; the answer at index `choice` is
    // picked and Next shows the result
    private static QuizActivity answer(int choice) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class)
                .putExtra("VINTAGE_ID", 11L).putExtra("SEARCH_SOURCE", MerchantSearchSource.SCAN);
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, intent).setup().get();
        MainScreenTest.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The quiz gets its own copy of the challenge, as a started screen's extras are copied on a device
        Parcel parcel = Parcel.obtain();
        shadowOf(page).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent quiz = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class, quiz).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((QuizOptionsAdapter.OptionViewHolder) activity.optionsView.findViewHolderForAdapterPosition(choice)).text.performClick();
        activity.nextButton.performClick();
        return activity;
    }

    // Signed in, the home screen knows the user's adventures: with "Around Bordeaux" started from its screen, a scanned
    // Bordeaux wine's page opens its quiz; a wrong answer leaves the challenge open, so the next scan asks again, and a
    // right answer completes it
    @Test
    public void aScannedBordeauxWinesPageOpensTheQuizOfTheStartedAdventure() throws Exception {
        MainScreenTest.freshEventBus();
        AdventureManager.getInstance().adventures.clear();
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            MainScreenTest.signIn();
            Robolectric.buildActivity(MainActivity.class).setup();
            MainScreenTest.await(() -> !AdventureManager.getInstance().adventures.isEmpty());
            Robolectric.buildActivity(WineAdventureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    WineAdventureActivity.class).putExtra("ARG_ADVENTURE_ID", 1L)).setup().get().actionButton.performClick();
            UserVintage scanned = new UserVintage();
            scanned.vintage_id = 11L;
            scanned.user_id = CoreApplication.getUserId();
            DaoSession.getUserVintageDao().insert(scanned);

            assertFalse(answer(1).completed);
            assertNull(DaoSession.getUserAdventureDao().load(1L).adventure.challenges.get(0).completedDate);
            answer(0);
            DaoSession.getUserAdventureDao().detachAll();
            assertNotNull(DaoSession.getUserAdventureDao().load(1L).adventure.challenges.get(0).completedDate);
        } finally {
            AdventureManager.getInstance().adventures.clear();
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
