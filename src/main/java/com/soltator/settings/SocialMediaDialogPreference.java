package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

// A social network account; its dialog connects or disconnects it.
public class SocialMediaDialogPreference extends DialogPreference {

    public SocialMediaDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
