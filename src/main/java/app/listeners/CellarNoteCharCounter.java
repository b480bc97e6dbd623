/*
 * Text watcher that shows how many characters are left in the cellar note, writing the count into
 * the activity's counter view after every edit.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.MyCellarNoteActivity;

import soltator.web.app.R;

public class CellarNoteCharCounter implements TextWatcher {
	public final MyCellarNoteActivity activity;

	public CellarNoteCharCounter(final MyCellarNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only text counts as empty and shows the full maxLength. Otherwise the raw
		// length, spaces included, is subtracted. With maxLength 100, " hi " shows 96.
		int text_length = activity.maxLength; 
		
		if (s.toString().trim().length() > 0) 
			text_length = activity.maxLength - s.length();
		
		activity.charactersLeftView.setText(String.format(activity.getString(R.string.charactersLeft), text_length));
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Not used just implement interface
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Not used just implement interface
	}
}
