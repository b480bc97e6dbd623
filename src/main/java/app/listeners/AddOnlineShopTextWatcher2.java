/*
 * After each text change, hides the first field's clear button and shows the second field's clear
 * button only while the second input holds text. This keeps at most one clear button visible.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopTextWatcher2 implements TextWatcher {
    public final AddOnlineShopActivity activity;

    public AddOnlineShopTextWatcher2(AddOnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.firstClearButton.setVisibility(View.GONE);

        // The length is checked without trimming, so input made only of spaces still shows the
        // button.
        if (activity.secondInput.getText().toString().length() > 0) {
            activity.secondClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.secondClearButton.setVisibility(View.GONE);
        }
    }
}
