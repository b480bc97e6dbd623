/*
 * Exposes WineClubQuery's default filter under a shorter constant name.
 */
package app.helpers;

public class ApiConstants {
    public static final String DEFAULT = WineClubQuery.DEFAULT_FILTER;
}
