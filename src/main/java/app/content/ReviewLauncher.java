package app.content;

import android.transition.Fade;
import android.view.ViewGroup;

import com.soltator.wine_adventure.activities.FlurpActivity;

import transitions.SceneTransition;

// Builds the transitions of the celebration screen's review prompt
public class ReviewLauncher {

    // fadingMode as in Fade: 1 fades in, 2 fades out
    public SceneTransition createTransition(FlurpActivity activity, ViewGroup root, int fadingMode) {
        return new SceneTransition(root, new Fade(fadingMode));
    }
}
