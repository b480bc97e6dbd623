/*
 * Runs on the UI thread after a scanned wine is matched to adventure challenges. The first match
 * opens QuizActivity with the adventure id, the challenge and the adventure as extras, while no
 * match falls back to the parent's challenge dialog.
 */
package tasks;

import android.content.Intent;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.activities.QuizActivity;

import java.util.List;

import app.listeners.ChallengeDialogRunnable;
import util.Pair2;

// On the UI thread: the scanned wine counts for an adventure's challenge, whose quiz opens; with
// none found, the plain challenge prompt shows.
public class ResultsRunnable extends ChallengeDialogRunnable {
    public final List<Pair2<UserAdventure, Challenge>> results;

    public ResultsRunnable(VintageDetailsActivity activity, List<Pair2<UserAdventure, Challenge>> results, int count, int mode) {
        super(activity, count);
        this.results = results;
    }

    @Override
    public void run() {
        // A null list is treated like an empty one, so the parent's run shows the plain prompt.
        if (results == null || results.isEmpty()) {
            super.run();
            return;
        }
        // Only the first pair is used; any further matches are ignored.
        Pair2<UserAdventure, Challenge> found = results.get(0);
        activity.startActivity(new Intent(activity, QuizActivity.class)
                .putExtra("ARG_ADVENTURE_ID", found.first.getId())
                .putExtra("challenge", found.second)
                .putExtra("adventure", found.first.adventure));
    }
}
