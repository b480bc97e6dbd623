package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;

// The bottles of a mixed case, drawn side by side.
public class MixedCaseBottlesView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BottleQuantity bottleQuantity = BottleQuantity.SIX;

    public enum BottleQuantity {
        SIX(6), TWELVE(12);

        public final int count;

        BottleQuantity(int count) {
            this.count = count;
        }
    }

    public MixedCaseBottlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.ruby));
    }

    public void setBottleQuantity(BottleQuantity bottleQuantity) {
        this.bottleQuantity = bottleQuantity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) bottleQuantity.count;
        for (int i = 0; i < bottleQuantity.count; i++) {
            canvas.drawRoundRect(i * slot + slot * 0.25f, getHeight() * 0.2f, (i + 1) * slot - slot * 0.25f, getHeight(), 8f, 8f, paint);
        }
    }
}
