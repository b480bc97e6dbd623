package com.google.android.gms.internal.mlkit_vision_common;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * The app's own model helper.
 */
public final class CorrectionChecks {
    // True when the user did not correct the winery name.
    public static boolean isWineryNameUncorrected(UserVintage userVintage) {
        return TextUtils.isEmpty(userVintage.getLocal_corrections().getWinery_name());
    }
}
