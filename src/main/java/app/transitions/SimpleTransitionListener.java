/*
 * Implements every Transition.TransitionListener callback as a no-op, so a subclass overrides only
 * the events it handles, for example just onTransitionEnd. None of the empty bodies needs a super
 * call from an override.
 */
package app.transitions;

import android.transition.Transition;

// Does nothing on each callback; subclasses override the ones they need
public class SimpleTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
