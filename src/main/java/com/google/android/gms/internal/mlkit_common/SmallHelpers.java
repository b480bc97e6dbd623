package com.google.android.gms.internal.mlkit_common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;

/**
 * The app's own small view, string and model helpers.
 */
public final class SmallHelpers {
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    // A list that starts with the given entry.
    public static ArrayList listOf(String first) {
        ArrayList list = new ArrayList();
        list.add(first);
        return list;
    }

    public static void setText(Context context, int text, TextView view) {
        view.setText(context.getString(text));
    }

    // True when the user did not correct the vintage year.
    public static boolean isVintageYearUncorrected(UserVintage userVintage) {
        return TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year());
    }
}
