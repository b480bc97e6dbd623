/*
 * Works in two phases. getItemOffsets leaves headerHeight pixels above each position the callback
 * calls a header. onDrawOver then draws one reused header view into that gap, binding it to each
 * section before drawing. In sticky mode the first visible row also draws its section's header,
 * pinned at the top.
 */
package decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ColorSet;

/**
 * Leaves room above each row that starts a section and draws the section's header view there. A
 * sticky header stays at the top while its section scrolls under it.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    public final int headerHeight;
    public final boolean sticky;
    public final SectionCallback callback;
    public final int headerLayoutRes;
    /**
     * Inflated on the first onDrawOver and shared by every header drawn. bind must run before each
     * draw because the view still holds the previous section's title, colour and size.
     */
    public View headerView;

    public interface SectionCallback {

        boolean isHeaderPosition(int position);

        SpannableString getHeaderTitle(int position);

        int getHeaderColor(int position);

        ColorSet getHeaderColorSet(int position);
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionCallback callback, int headerLayoutRes) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.callback = callback;
        this.headerLayoutRes = headerLayoutRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (callback.isHeaderPosition(parent.getChildAdapterPosition(view))) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Inflated with parent as layout parent but not attached, so it is measured and laid out
        // by hand in bind.
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(headerLayoutRes, parent, false);
        }
        int previous = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips rows with no adapter position (-1, as while being removed) and rows that
            // neither start a section nor are the sticky first row.
            if (position == -1 || !(callback.isHeaderPosition(position) || (sticky && i == 0))) {
                continue;
            }
            // The first visible row draws the header of the section it is in.
            int section = position;
            // Walks back to the nearest header position. If none is found it stops at 0, so
            // position 0 is treated as the section start.
            while (section > 0 && !callback.isHeaderPosition(section)) {
                section--;
            }
            // Stops one section header being drawn twice in a pass, as when the sticky first row
            // and the next header fall in the same section.
            if (section == previous) {
                continue;
            }
            previous = section;
            bind(parent, section);
            // The sticky first row's header is clamped to 0. Example: headerHeight 40, child top
            // 10 gives max(0, -30) = 0, pinned at the top. Any other header is drawn in its
            // reserved gap: a child at top 200 draws it at 160.
            int top = sticky && i == 0 ? Math.max(0, child.getTop() - headerHeight) : child.getTop() - headerHeight;
            canvas.save();
            canvas.translate(0, top);
            headerView.draw(canvas);
            canvas.restore();
        }
    }

    public void bind(RecyclerView parent, int position) {
        // The title is the header view itself if it is a TextView, else its android.R.id.text1
        // child. If there is no such TextView, only the background is set.
        View title = headerView instanceof TextView ? headerView : headerView.findViewById(android.R.id.text1);
        if (title instanceof TextView) {
            ((TextView) title).setText(callback.getHeaderTitle(position));
        }
        headerView.setBackgroundColor(callback.getHeaderColor(position));
        // Measured EXACTLY to the list width and headerHeight, so the drawn header always fills
        // the reserved gap.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        headerView.layout(0, 0, parent.getWidth(), headerHeight);
    }
}
