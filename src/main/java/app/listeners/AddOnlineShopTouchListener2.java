/*
 * On each touch, hides the hint and shows the clear button only when the shop input holds text. It
 * returns false, so the touched view still handles the event itself.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopTouchListener2 implements View.OnTouchListener {

	public final AddOnlineShopActivity activity;

	public AddOnlineShopTouchListener2(AddOnlineShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hintView.setVisibility(View.GONE);
		if (activity.shopInput.getText().toString().length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.GONE);
		}
		return false;
	}
}
