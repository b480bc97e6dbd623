package com.stripe.android.googlepaylauncher;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.soltator.checkout.fragments.LocationPickerFragment;

/**
 * The app's own activity-result handlers: the step chosen by type runs against target.
 */
public final class c_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;

    public final int type;

    public c_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (type) {
            case 3:
                // A place picked elsewhere moves the map there; pickup points around it follow.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().hasExtra("location")) {
                    ((LocationPickerFragment) target).centerMapOn(result.getData().getParcelableExtra("location"), 14);
                }
                return;
            default:
        }
    }
}
