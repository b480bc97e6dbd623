/*
 * Returns true for every touch, consuming the event so the view's own touch handling, such as
 * clicks and scrolling, never runs.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

public class WineStyleRankTouchBlocker implements View.OnTouchListener {

    public WineStyleRankTouchBlocker(WineStyleRankActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
