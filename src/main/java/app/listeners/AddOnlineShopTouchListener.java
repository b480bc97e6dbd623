/*
 * On any touch, hides the second field's clear button and shows the first one only if the first
 * input has non-blank text. Returning false leaves the event to the view's normal touch handling.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopTouchListener implements View.OnTouchListener {
    public final AddOnlineShopActivity activity;

    public AddOnlineShopTouchListener(AddOnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.secondClearButton.setVisibility(View.GONE);

        if (activity.firstInput.getText().toString().trim().length() > 0) {
            activity.firstClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.firstClearButton.setVisibility(View.GONE);
        }

        return false;
    }
}
