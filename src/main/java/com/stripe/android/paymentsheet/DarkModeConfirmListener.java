package com.stripe.android.paymentsheet;

import android.content.DialogInterface;

import com.soltator.CoreApplication;
import com.soltator.viewModels.MainViewModel;

/**
 * The app's own dialog button handlers: the step chosen by type runs with the captured objects.
 */
public final class DarkModeConfirmListener implements DialogInterface.OnClickListener {
    public final Object target;

    public final Object payload;

    public final int type;

    public DarkModeConfirmListener(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 2:
                // OK on the dark-mode popup stores the chosen entry as the setting and applies it.
                CoreApplication.instance.getPreferences().edit().putString("pref_key_dark_mode", String.valueOf(((MainViewModel) payload).selectedTheme)).apply();
                CoreApplication.applyDarkModeSetting();
                return;
            default:
        }
    }
}
