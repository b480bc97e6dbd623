/*
 * Measures how much of the window the soft keyboard covers. A zero-width, full-height popup in
 * adjust-resize mode shrinks when the keyboard shows. On each layout pass it compares the bottom
 * of the visible frame with the root view's height and passes the difference to the listener.
 */
package popups;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.stripe.android.payments.HelpAndPrivacyHandler;

import app.dispatch.DispatchRunnable2;

// An invisible full-height popup that resizes with the keyboard, telling the listener its height
public class PopupHolder extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final int DEFAULT_VALUE = 0;
    public final FragmentActivity activity;
    public final HelpAndPrivacyHandler listener;
    public final View content;

    public PopupHolder(FragmentActivity activity, HelpAndPrivacyHandler listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        content = new View(activity);
        setContentView(content);
        // Resize mode, together with needing input, lets the popup's window shrink to the space
        // left above the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Zero width means the popup takes up no horizontal space on the screen.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
        View parent = activity.findViewById(android.R.id.content);
        // The posted runnable runs later on the content view's UI queue, after the constructor
        // returns.
        parent.post(new DispatchRunnable2(this, parent, 18));
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // Example: a root height of 2000 and a visible bottom of 1200 report 800.
        listener.handle(content.getRootView().getHeight() - visible.bottom);
    }
}
