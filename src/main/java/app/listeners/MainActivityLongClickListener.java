/*
 * On a long click, starts com.soltator.activities.ActivityProjectOrange by class name within this
 * app's package, with the boolean extra soltator_logo_texture_view set to true. It returns false,
 * so the long click is reported as not consumed.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.MainActivity;

import java.util.Objects;

public final class MainActivityLongClickListener implements View.OnLongClickListener {
	public final MainActivity activity;

	@Override
	public final boolean onLongClick(View view) {
		MainActivity mainActivity = this.activity;
		int i = MainActivity.defaultPageIndex;
		Objects.requireNonNull(mainActivity);
		Intent intent = new Intent();
		intent.setClassName(mainActivity.getPackageName(), "com.soltator.activities.ActivityProjectOrange");
		intent.putExtra("soltator_logo_texture_view", true);
		mainActivity.startActivity(intent);
		return false;
	}

	public MainActivityLongClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
