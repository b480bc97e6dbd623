/*
 * getValue finds by bisection the curve parameter t at which x equals the input, then returns the
 * y at that t.
 */
package easing;

/**
 * A cubic Bezier easing from (0,0) to (1,1) through the control points (x1,y1) and (x2,y2).
 */
public class EasingCurve {
    public final double x1, y1, x2, y2;

    public EasingCurve(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public double getValue(double x) {
        double lo = 0, hi = 1, t = x;
        // Thirty halvings narrow t to within about 1e-9. Bisection needs x to rise with t, which
        // holds when x1 and x2 lie in [0,1].
        for (int i = 0; i < 30; i++) {
            t = (lo + hi) / 2;
            if (bezier(t, x1, x2) < x) {
                lo = t;
            } else {
                hi = t;
            }
        }
        return bezier(t, y1, y2);
    }

    static double bezier(double t, double p1, double p2) {
        double u = 1 - t;
        // This is the Bernstein form with endpoints 0 and 1: the start term vanishes and the end
        // term is t cubed.
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
