/*
 * Formats prices, postal addresses, ratings and dates as display strings. Both price paths share
 * priceFormat, which falls back to a plain locale number when no currency is given; each date
 * helper returns an empty string for a null date.
 */
package com.soltator.views;

import android.content.Context;
import android.text.format.DateUtils;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Review;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import dateformat.TimeFormatter;

public class TextUtils {

    // Whole amounts drop their decimals: "€12" but "€12.50".
    public static String avgPriceFormatter(float price, Currency currency, Locale locale) {
        NumberFormat format = priceFormat(currency, locale);
        // 12.0 counts as whole; 12.5 keeps the format's default fraction digits.
        if (price == Math.floor(price)) {
            format.setMaximumFractionDigits(0);
            format.setMinimumFractionDigits(0);
        }
        return format.format(price);
    }

    public static String avgPriceFormatterWithZeroes(double price, Currency currency, Locale locale) {
        NumberFormat format = priceFormat(currency, locale);
        // Always two decimals: 12 prints as 12.00 with the locale's currency symbol.
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(price);
    }

    public static String avgPriceFormatterWithZeroes(double price, String currencyCode, Locale locale) {
        // An unknown code makes Currency.getInstance throw IllegalArgumentException; null gives a
        // plain number.
        return avgPriceFormatterWithZeroes(price, currencyCode == null ? null : Currency.getInstance(currencyCode), locale);
    }

    private static NumberFormat priceFormat(Currency currency, Locale locale) {
        if (currency == null) {
            return NumberFormat.getNumberInstance(locale);
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setCurrency(currency);
        return format;
    }

    public static String getFormattedAddress(Address address) {
        if (address == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Zip and city share one line; empty lines are dropped and the rest joined by newlines, so
        // a null street2 leaves no blank line.
        String[] lines = {address.name, address.street, address.street2,
                join(address.zip, address.city), address.state, address.country};
        for (String line : lines) {
            if (!android.text.TextUtils.isEmpty(line)) {
                builder.append(builder.length() > 0 ? "\n" : "").append(line);
            }
        }
        return builder.toString();
    }

    private static String join(String a, String b) {
        // Trimming keeps a lone zip such as 1011 from carrying a stray space, and two nulls become
        // empty so the line is skipped.
        return ((a == null ? "" : a) + " " + (b == null ? "" : b)).trim();
    }

    public static String getRatingString(float rating) {
        // Locale.US fixes the decimal point, so 4f prints as 4.0 in every locale.
        return String.format(Locale.US, "%.1f", rating);
    }

    public static String getRatingString(Review review) {
        return getRatingString(review.getRating());
    }

    public static String getTime(Date date, Locale locale, Context context) {
        if (date == null) {
            return "";
        }
        // Relative to now at minute resolution, for example 5 minutes ago.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String getTime(Date date, Locale locale, Context context, TimeFormatter formatter) {
        return date == null ? "" : formatter.format(date).toString();
    }

    public static String getTime(Date date, Context context, Locale locale) {
        // Medium date style in the given locale, with no time of day.
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
    }
}
