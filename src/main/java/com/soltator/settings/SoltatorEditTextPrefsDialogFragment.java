/*
 * newInstance puts the key and the options into the arguments. onCreateDialogView builds an
 * EditText prefilled with the preference's current text. onDialogClosed trims the input, drops it
 * when the dialog was cancelled or the input is empty but not allowed, and otherwise stores it
 * only if the change listener accepts it.
 */
package com.soltator.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

// Edits a text preference, up to maxLength characters; a non-empty field keeps its old value
// when left empty.
public class SoltatorEditTextPrefsDialogFragment extends PreferenceDialogFragmentCompat {
    private EditText editText;

    /**
     * A null maxLength leaves "max_length" out of the arguments, so no length filter is applied.
     */
    public static SoltatorEditTextPrefsDialogFragment newInstance(String key, Integer maxLength, boolean allowEmpty, boolean isWebsite) {
        Bundle args = new Bundle();
        // The base class uses this key to find the preference that getPreference returns.
        args.putString(ARG_KEY, key);
        if (maxLength != null) {
            args.putInt("max_length", maxLength);
        }
        args.putBoolean("allow_empty", allowEmpty);
        args.putBoolean("is_website", isWebsite);
        SoltatorEditTextPrefsDialogFragment fragment = new SoltatorEditTextPrefsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateDialogView(android.content.Context context) {
        Bundle args = requireArguments();
        editText = new EditText(context);
        editText.setText(((EditTextPreference) getPreference()).getText());
        if (args.containsKey("max_length")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(args.getInt("max_length"))});
        }
        // Website fields get the URI text variation. Other fields are plain text, multi-line only
        // when empty values are allowed. For example, allowEmpty true and isWebsite false gives
        // TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_MULTI_LINE.
        editText.setInputType(args.getBoolean("is_website") ? InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT
                : InputType.TYPE_CLASS_TEXT | (args.getBoolean("allow_empty") ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0));
        return editText;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Trimming makes input of spaces only count as empty.
        String value = editText.getText().toString().trim();
        if (!positiveResult || (value.isEmpty() && !requireArguments().getBoolean("allow_empty"))) {
            return;
        }
        EditTextPreference preference = (EditTextPreference) getPreference();
        // If the change listener returns false, the text is not saved.
        if (preference.callChangeListener(value)) {
            preference.setText(value);
        }
    }
}
