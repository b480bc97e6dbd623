/*
 * setScheme loads the scheme's colour from resources, dims it to alpha 96 and redraws. onDraw
 * spaces five circles across the width, alternating between 35% and 65% of the height.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;

// Bubbles in the colour of a scheme, drawn behind a card.
public class BubblesTextureView extends View {
    public enum Scheme {
        CASETTA(R.color.cork), GRAPEVINE(R.color.grapevine_bright), RUBY(R.color.ruby);

        public final int colorRes;

        Scheme(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Scheme scheme = Scheme.RUBY;

    public BubblesTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScheme(scheme);
    }

    public void setScheme(Scheme scheme) {
        this.scheme = scheme;
        paint.setColor(ContextCompat.getColor(getContext(), scheme.colorRes));
        // This must follow setColor, because setColor replaces the alpha with the colour's own.
        paint.setAlpha(96);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float unit = Math.min(getWidth(), getHeight()) / 6f;
        for (int i = 0; i < 5; i++) {
            // Circle i is centred in the i-th fifth of the width, and radii cycle 0.5, 1 and 1.5
            // units. In a 600×300 view the unit is 50, so the radii are 25, 50, 75, 25, 50.
            canvas.drawCircle(getWidth() * (i + 0.5f) / 5f, getHeight() * (i % 2 == 0 ? 0.35f : 0.65f), unit * (1 + i % 3) / 2f, paint);
        }
    }
}
