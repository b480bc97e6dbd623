package app.ui.click;

import android.content.res.Resources;

import soltator.web.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses tweet dates into a long value and formats dates for display.
 */
public final class TwitterDateParser {

    /**
     * Locale.ENGLISH keeps day and month names parsable whatever the device locale is.
     */
    public static final SimpleDateFormat dateFormat
            = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
    public static final RelativeDateFormatter relativeFormatter = new RelativeDateFormatter();

    /**
     * Parses a date string into the number of milliseconds since the epoch.
     * @return the number of milliseconds since the epoch, or -1 if the string is null or cannot be parsed.
     */
    public static long parseTimestamp(String timeString) {
        // -1 stands for null or unparsable input, so callers must check for it before using the
        // value as a time.
        if (timeString == null) {
            return -1;
        }
        try {
            return dateFormat.parse(timeString).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }




    public static class RelativeDateFormatter {
        public Locale locale;

        public final androidx.collection.SparseArrayCompat<SimpleDateFormat> formatCache =
                new androidx.collection.SparseArrayCompat<>( 10);

        /**
         * Synchronized because the cached SimpleDateFormat instances are shared and hold mutable
         * state.
         */
        public synchronized String formatRelative(Resources resources, Date sourceDate) {
            final DateFormat cachedDateFormat =
                    getCachedFormat(resources, R.string.tw__relative_date_format_long);
            return cachedDateFormat.format(sourceDate);
        }

        public final synchronized DateFormat getCachedFormat(Resources resources, int itemId) {
            // formats are cached per resource id and dropped when the locale changes
            if (locale == null || locale != resources.getConfiguration().locale) {
                locale = resources.getConfiguration().locale;
                formatCache.clear();
            }

            SimpleDateFormat dateFormat = formatCache.get(itemId, null);
            if (dateFormat == null) {
                final String format = resources.getString(itemId);
                // Cached formats use the default locale, not the locale taken from resources.
                dateFormat = new SimpleDateFormat(format,
                        Locale.getDefault());
                formatCache.put(itemId, dateFormat);
            }
            return dateFormat;
        }
    }
}
