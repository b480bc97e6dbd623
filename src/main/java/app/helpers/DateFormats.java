/*
 * One shared medium-style date format, in the default locale as it was when the class loaded.
 */
package app.helpers;

import java.text.DateFormat;

public class DateFormats {
    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
}
