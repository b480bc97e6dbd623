package com.stripe.android;

import androidx.lifecycle.Observer;

import com.soltator.activities.MainActivity;
import com.soltator.settings.SettingsBaseFragment;

/**
 * The app's own observers: the step chosen by type runs against target with the new value.
 */
public final class SettingsChangeObserver implements Observer<Object> {
    public final Object target;

    public final int type;

    public SettingsChangeObserver(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 8:
                ((MainActivity) target).refreshTabsAndTitle();
                return;
            case 15:
                ((SettingsBaseFragment) target).updateActivityVisibility();
                return;
            default:
        }
    }
}
