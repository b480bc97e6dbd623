/*
 * Shows a full-screen overlay that strokes a rounded rectangle around one target view. The Builder
 * collects a Style and two flags. showOn creates the view, adds it to the activity's decor view
 * and can fade it in. The constructor copies the style's color and stroke width into a stroke
 * Paint once, but the corner radius is read from the builder on every draw. Each draw maps the
 * target's screen position into the overlay's own coordinates.
 */
package app.showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

// An overlay over the whole screen that rings one view to point the user at it.
public class ShowcaseView extends View {
    public static class Style {
        public int color;
        public float radius;
        public float strokeWidth;
    }

    public static class Builder {
        public final Activity activity;
        public final Style style = new Style();
        public boolean dismissOnTouch;
        public boolean fadeIn;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public ShowcaseView showOn(View target) {
            // The builder itself is handed to the view, so later changes to style.radius still
            // show up on the next draw.
            ShowcaseView view = new ShowcaseView(activity, this, target);
            // Tagged as an overlay, so that the activity's onResume clears it with the blur.
            view.setTag(effects.ViewEffect.OVERLAY);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
            // With fadeIn, the view starts fully transparent and animates to opaque over the
            // default animation duration.
            if (fadeIn) {
                view.setAlpha(0f);
                view.animate().alpha(1f);
            }
            return view;
        }
    }

    public final Builder builder;
    public final View target;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShowcaseView(Context context, Builder builder, View target) {
        super(context);
        this.builder = builder;
        this.target = target;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(builder.style.color);
        paint.setStrokeWidth(builder.style.strokeWidth);
        if (builder.dismissOnTouch) {
            // Only with dismissOnTouch does a click remove the overlay from its parent. Otherwise
            // no click listener is set here.
            setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] at = new int[2];
        int[] self = new int[2];
        target.getLocationOnScreen(at);
        getLocationOnScreen(self);
        // Subtracting the overlay's own screen position turns the target's screen coordinates into
        // canvas coordinates. For example, a target at (100, 300) and an overlay at (0, 80) give a
        // rectangle starting at (100, 220).
        float x = at[0] - self[0], y = at[1] - self[1];
        // The stroke is centered on the rectangle's edge, so half of the stroke width falls inside
        // the target's bounds.
        canvas.drawRoundRect(new RectF(x, y, x + target.getWidth(), y + target.getHeight()), builder.style.radius, builder.style.radius, paint);
    }
}
