/*
 * Holds "rtl" or "ltr" for the default locale's layout direction. It is computed once when the
 * class loads, so later locale changes are not picked up.
 */
package app.content;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class LocaleUtils {
    public static final String localeDirection =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL ? "rtl" : "ltr";
}
