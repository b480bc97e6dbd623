/*
 * Keeps the add-shop screen's add button and clear button in step with the shop field, and hides
 * the error view on every text change.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

/**
 * Activate or deactivate the button add according to the field content.
 */
public class AddOnlineShopTextWatcher implements TextWatcher {
    public final AddOnlineShopActivity activity;

    public AddOnlineShopTextWatcher(AddOnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.errorView.setVisibility(View.GONE);
        // The text is trimmed first, so a field holding only spaces disables the add button and
        // hides the clear button, just as an empty field does.
        if (activity.shopField.getText().toString().trim().length() > 0) {
            activity.addButton.setEnabled(true);
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.addButton.setEnabled(false);
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
