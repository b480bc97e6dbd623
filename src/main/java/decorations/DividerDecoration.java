/*
 * Reserves space after each list item and paints the divider drawable into that space.
 * getItemOffsets sets the gap, and onDraw picks the vertical or horizontal pass from the
 * orientation given at construction.
 */
package decorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider below (vertical lists) or right of (horizontal lists) each item; the theme's list
 * divider until setDrawable gives another.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Reused by every draw pass. It receives each child's bounds, and those bounds include the
     * offsets reserved by getItemOffsets.
     */
    public final Rect bounds = new Rect();
    public final int orientation;
    public Drawable divider;

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Reads the theme's listDivider. If the theme has none, divider is null, so no offsets are
        // reserved and nothing is drawn until setDrawable gives one.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn when there is no layout manager or no drawable.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        // Any orientation other than VERTICAL is drawn as a horizontal list.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation makes the divider follow items while they animate. Example:
            // bounds.bottom 100, translationY 3.4, intrinsic height 2 gives a divider from 101 to
            // 103.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int right = bounds.right + Math.round(child.getTranslationX());
            divider.setBounds(right - divider.getIntrinsicWidth(), top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * The reserved gap equals the drawable's intrinsic size, so the divider drawn at the end of
     * the decorated bounds fills that gap exactly.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
