package app.tasks;

import android.view.Choreographer;

/**
 * Runs the wrapped action when the next frame is drawn.
 */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback
{
    public final Runnable action;

    public FrameCallbackAdapter(Runnable action) {
        this.action = action;
    }

    /**
     * Choreographer callbacks fire once, so the action runs once per postFrameCallback.
     */
    @Override
    public final void doFrame(long frameTimeNanos) {
        action.run();
    }

}
