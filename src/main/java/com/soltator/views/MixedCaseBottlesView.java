/*
 * Draws one rounded bar per slot of the chosen quantity, six or twelve. Each bar spans the middle
 * half of its slot, from 20% of the height to the bottom. bottleCount decides which bars are
 * solid, and setBottles reads only the list's size, not its items.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.soltator.restmanager.jsonModels.MixedContent;

import java.util.List;

import soltator.web.app.R;

// The bottles of a mixed case, drawn side by side.
public class MixedCaseBottlesView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BottleQuantity bottleQuantity = BottleQuantity.SIX;
    /**
     * -1 means no bottles were set; onDraw then draws every slot solid.
     */
    private int bottleCount = -1;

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

    // The case's bottles fill the slots; the slots left over show faded. Without bottles every slot shows full.
    public void setBottles(List<MixedContent.Item> bottles, BottleQuantity bottleQuantity) {
        bottleCount = bottles.size();
        setBottleQuantity(bottleQuantity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) bottleQuantity.count;
        for (int i = 0; i < bottleQuantity.count; i++) {
            paint.setAlpha(bottleCount < 0 || i < bottleCount ? 255 : 70);
            // With width 600 and SIX, slots are 100 px and slot 0 spans 25 to 75. With four
            // bottles, slots 4 and 5 get alpha 70.
            canvas.drawRoundRect(i * slot + slot * 0.25f, getHeight() * 0.2f, (i + 1) * slot - slot * 0.25f, getHeight(), 8f, 8f, paint);
        }
    }
}
