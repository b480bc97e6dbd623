package transitions;

import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.ViewGroup;

// A change inside a view group that its views make through a transition
public class SceneTransition {

    public final ViewGroup root;
    public final Transition transition;

    public SceneTransition(ViewGroup root, Transition transition) {
        this.root = root;
        this.transition = transition;
    }

    // Changes made to the root's views after this animate
    public void begin() {
        TransitionManager.beginDelayedTransition(root, transition);
    }
}
