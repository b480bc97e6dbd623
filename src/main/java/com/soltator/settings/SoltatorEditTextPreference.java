package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

// A free text field, such as the bio or the website, edited on several lines.
public class SoltatorEditTextPreference extends EditTextPreference {

    public SoltatorEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
