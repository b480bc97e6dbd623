package app.market.band;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a horizontal drag on a top-list band from a tap, so that a tap on the header area can act
 * as a header click.
 */
public final class BandTouchListener implements View.OnTouchListener {
    public final TopListBand band;
    public final TopListBand.TopListViewHolder holder;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        TopListBand band = this.band;
        TopListBand.TopListViewHolder holder = this.holder;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                band.lastTouchX = (int) event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                band.lastTouchX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                // lastTouchX keeps the down point until a drag starts, so touchSlop is compared
                // against the whole distance from the down point.
                if (Math.abs(band.lastTouchX - ((int) event.getX())) > band.touchSlop) {
                    band.isDragging = true;
                }
                if (band.isDragging) {
                    band.lastTouchX = (int) event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap without dragging inside the header counts as a click on it
                if (!band.isDragging && event.getX() < ((float) holder.headerView.getWidth())) {
                    holder.headerView.performClick();
                }
                // Reset on every up, so the next gesture starts as a possible tap.
                band.isDragging = false;
                break;
        }
        // The event is not consumed, so the view's own touch handling, including scrolling, still
        // runs.
        return false;
    }

    public BandTouchListener(TopListBand band, TopListBand.TopListViewHolder holder) {
        this.band = band;
        this.holder = holder;
    }
}
