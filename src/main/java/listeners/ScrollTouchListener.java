package listeners;

import android.view.MotionEvent;
import android.view.View;

// A scrolling text field keeps its touches from the scrolling parents until the finger lifts
public final class ScrollTouchListener implements View.OnTouchListener {
    public static final View.OnTouchListener INSTANCE = new ScrollTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return false;
    }
}
