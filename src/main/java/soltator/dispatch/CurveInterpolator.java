package soltator.dispatch;

import android.view.animation.Interpolator;

/**
 * Maps animation progress through an easing curve; the transition argument is not kept.
 */
public class CurveInterpolator implements Interpolator {
    public final easing.EasingCurve curve;

    /**
     * The motion controller argument is ignored; only the curve is kept.
     */
    public CurveInterpolator(androidx.constraintlayout.motion.widget.ViewTransition motionController, easing.EasingCurve curve) {
        this.curve = curve;
    }

    @Override
    public float getInterpolation(float f) {
        // The curve's double result is narrowed to float.
        return (float) this.curve.getValue(f);
    }
}
