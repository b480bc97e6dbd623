package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import soltator.web.app.R;

// A social network account, keyed by the account id or name its sign-in stores; its dialog connects it.
public class SocialMediaDialogPreference extends DialogPreference {

    public SocialMediaDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSummaryProvider(preference -> context.getString(TextUtils.isEmpty(getPersistedString(null)) ? R.string.not_connected : R.string.connected));
    }
}
