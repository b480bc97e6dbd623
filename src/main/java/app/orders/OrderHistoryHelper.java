/*
 * Holds DEFAULT_DATE, the Unix epoch given by new Date(0L).
 */
package app.orders;

import java.util.Date;

public class OrderHistoryHelper {
    public static final Date DEFAULT_DATE = new Date(0L);
}
