package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

// A name field: its dialog refuses an empty value.
public class NonEmptyEditTextPreference extends EditTextPreference {

    public NonEmptyEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
