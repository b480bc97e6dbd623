/*
 * Dismisses a search guide popup on the first press, on the popup or outside it, and consumes that
 * event.
 */
package listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.soltator.activities.SearchWineActivity;

// Any touch, on the guide or outside it, dismisses the guide
public final class GuideTouchInterceptor implements View.OnTouchListener {
    public final SearchWineActivity activity;
    public final PopupWindow guide;
    public final int kind;

    public GuideTouchInterceptor(SearchWineActivity activity, PopupWindow guide, int kind) {
        this.activity = activity;
        this.guide = guide;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_OUTSIDE is delivered only when the popup is set to report touches outside it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
            guide.dismiss();
            return true;
        }
        // Other events are not consumed and pass on to the view.
        return false;
    }
}
