package com.soltator.wine_adventure.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.adventure.QuizOptionsAdapter;
import app.adventures.AdventureManager;
import app.content.MerchantSearchSource;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    // The extras the wine page hands over when a rated wine counts for an adventure's quiz; the answer at index
    // `choice` is picked and Next shows the result
    private static QuizActivity answer(int choice) {
        Adventure adventure = new Adventure();
        adventure.id = 7L;
        adventure.completedProgress = 50;
        UserAdventure userAdventure = new UserAdventure();
        userAdventure.id = 70L;
        userAdventure.adventure = adventure;
        AdventureManager.getInstance().adventures.add(userAdventure);
        Option right = new Option(), wrong = new Option();
        right.option = "Merlot";
        right.correct = true;
        wrong.option = "Riesling";
        wrong.correct = false;
        Question question = new Question();
        question.question = "Main grape of Pomerol?";
        question.options = new Option[]{right, wrong};
        Challenge challenge = new Challenge();
        challenge.id = 9L;
        challenge.answersRequired = 1;
        challenge.questions = new Question[]{question};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("ARG_ADVENTURE_ID", 7L).putExtra("challenge", challenge).putExtra("adventure", adventure);
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((QuizOptionsAdapter.OptionViewHolder) activity.optionsView.findViewHolderForAdapterPosition(choice)).text.performClick();
        activity.nextButton.performClick();
        return activity;
    }

    // A scanned wine's page opens the quiz of a started adventure's rating challenge
    @Test
    public void aScannedWinesPageOpensTheQuizOfAStartedAdventure() throws Exception {
        MainScreenTest.freshEventBus();
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            MainScreenTest.signIn();
            Challenge challenge = new Challenge();
            challenge.id = 8L;
            challenge.action = Challenge.Action.RATE;
            UserAdventure started = new UserAdventure();
            started.id = 80L;
            started.adventure = new Adventure();
            started.adventure.challenges = java.util.List.of(challenge);
            started.progress = new Progress();
            started.progress.status = Progress.ProgressStatus.STARTED;
            AdventureManager.getInstance().adventures.add(started);
            UserVintage scanned = new UserVintage();
            scanned.vintage_id = 11L;
            scanned.user_id = CoreApplication.getUserId();
            DaoSession.getUserVintageDao().insert(scanned);
            VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    VintageDetailsActivity.class).putExtra("VINTAGE_ID", 11L).putExtra("SEARCH_SOURCE", MerchantSearchSource.SCAN)).setup().get();
            MainScreenTest.await(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent quiz = shadowOf(page).getNextStartedActivity();
            assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
            assertEquals(8L, ((Challenge) quiz.getSerializableExtra("challenge")).id.longValue());
        } finally {
            AdventureManager.getInstance().adventures.clear();
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    @Test
    public void enoughRightAnswersCompleteTheChallengeOnce() {
        QuizActivity activity = answer(0);
        assertNotNull(activity.challenge.completedDate);
        UserAdventure stored = DaoSession.getUserAdventureDao().load(70L);
        assertEquals(Progress.ProgressStatus.STARTED, stored.progress.status);
    }

    @Test
    public void aWrongAnswerLeavesTheChallengeOpen() {
        QuizActivity activity = answer(1);
        assertFalse(activity.completed);
        assertNull(activity.challenge.completedDate);
        assertNull(DaoSession.getUserAdventureDao().load(70L));
    }
}
