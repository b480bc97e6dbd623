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
import app.database.DaoSession;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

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
