/*
 * Gives every list row the same gap by setting item offsets from one pixel size, worked out once
 * from the screen density.
 */
package app.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Even space around each row of a list.
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpaceItemDecoration(Context context) {
        // 8 dp converted to pixels and rounded; at density 2.0 this is 16 px.
        space = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top and bottom get half each, so two neighbouring rows add up to one full gap. With
        // space 16 that is 16 px left and right and 8 px above and below.
        outRect.set(space, space / 2, space, space / 2);
    }
}
